/*
 * Shows a full-screen dialog with a chosen image over an activity, and the dialog cannot be
 * cancelled. The dialog and a weak reference to the activity are static, so the package-private
 * hide can dismiss what show created even when it gets a null activity. Both methods post their
 * work to the activity's UI thread.
 */
package com.torsario.splash;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 启动页
 */

public class SplashScreen {
    private static Dialog mSplashDialog = null;
    /**
     * This is weak so that the static field does not stop a finished activity from being
     * collected.
     */
    private static WeakReference<Activity> mActivity = null;

    /**
     * 显示启动页
     *
     * @param activity        Activity对象
     * @param backgroundResId 图片资源id
     */
    public static void show(final Activity activity, final @DrawableRes int backgroundResId) {
        if (activity == null) {
            return;
        }
        mActivity = new WeakReference<>(activity);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Nothing is created for an activity that is finishing, and the earlier dialog
                // reference stays as it was.
                if (!activity.isFinishing()) {
                    mSplashDialog =
                            new Dialog(activity, R.style.SplashScreen_Fullscreen);
                    mSplashDialog.setContentView(R.layout.splash_screen);
                    ImageView imageView = mSplashDialog.findViewById(R.id.imageview);
                    imageView.setImageResource(backgroundResId);
                    mSplashDialog.setCancelable(false);
                    if (!mSplashDialog.isShowing()) {
                        // 显示失败时忽略异常
                        try {
                            mSplashDialog.show();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    static void hide(Activity activity){
        // A null argument falls back to the activity last passed to show, if that activity has not
        // been collected.
        if(activity == null && mActivity != null){
            activity = mActivity.get();
        }
        if(activity == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    mSplashDialog.dismiss();
                }
            }
        });
    }
}
