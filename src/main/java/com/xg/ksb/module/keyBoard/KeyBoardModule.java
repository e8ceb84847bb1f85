/*
 * Exposes a "KeyBoard" module whose restore method builds an AlertDialog on the current Activity
 * with the NoBackGroundDialog style. It shows the dialog and cancels it within the same call. Any
 * exception is caught and logged through XLog, together with the Activity's class or a note that
 * it was null. The logging is wrapped in its own try block, so a failure while logging only prints
 * a stack trace and never reaches JS.
 */
package com.xg.ksb.module.keyBoard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.elvishew.xlog.XLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.xg.ksb.R;

import java.util.HashMap;

public class KeyBoardModule extends ReactContextBaseJavaModule {

    /**
     * Package-private, so only code in this package can create the module.
     */
    KeyBoardModule(ReactApplicationContext reactContext){
        super(reactContext);
    }


    @Override
    public String getName() {
        return "KeyBoard";
    }


    @ReactMethod
    public void restore() {
        try {
            Dialog dialog = new AlertDialog.Builder(getCurrentActivity(), R.style.NoBackGroundDialog).create();
            synchronized (dialog){
                dialog.show();
            }
            // cancel is called directly after show, so the dialog does not stay open beyond this
            // call.
            dialog.cancel();
        } catch (Exception e) {
            try {
                Activity context = getCurrentActivity();
                HashMap<String, String> map = new HashMap<>();
                map.put("errorMsg", "oppo restore错误：" + e.toString());
                map.put("contextInfo", String.valueOf(context == null ? "context为空" : context.getClass()));
                XLog.e("oppo restore错误：" + map.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

}
