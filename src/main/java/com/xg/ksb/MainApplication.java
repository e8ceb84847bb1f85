/*
 * Prepares the process. The React Native host is built once, with developer support off and three
 * packages. onCreate then starts logging, PushClient, BuglyClient and SpeechRecognizeManager, and
 * records the bundle version, in that order. Each of these reads its keys from string resources.
 */
package com.xg.ksb;

import android.app.Application;
import android.os.Process;

import com.brinotro.tsspeechrecognizer.SpeechRecognizeManager;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.torsario.alipush.PushClient;
import com.torsario.bugly.BuglyClient;
import com.xg.ksb.module.keyBoard.KeyBoardPackage;
import com.xg.ksb.receiver.AliPushReceiver;
import com.xg.www.hotupdate.app.ConfigKeys;
import com.xg.www.hotupdate.app.Update;

import org.tortedex.com.list.company.AlphaPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * One host is kept for the application's life and returned by every getReactNativeHost call.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // False keeps the app on the JavaScript bundle packaged with it rather than a
            // development server.
            return false;
        }

        @Override
        public List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(new AppPackage(), new KeyBoardPackage(), new AlphaPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XLog.init(LogLevel.ALL);
        PushClient.builder(this)
                .appKey(getString(R.string.push_app_key))
                .appSecret(getString(R.string.push_app_secret))
                .offLog(true)
                .pushReceiver(new AliPushReceiver())
                .build()
                .initCloudChannel();
        new BuglyClient(this, BuglyClient.getProcessName(Process.myPid()),
                getString(R.string.bugly_app_channel), getString(R.string.bugly_app_id), false).initBugly();
        SpeechRecognizeManager.createUtility(this, getString(R.string.speech_app_id));
        // Stores the version under INIT_BUNDLE_VERSION in Update, where
        // UpdateUtil.getIndexJsVersion reads it back; before this line runs, that lookup gives
        // null.
        Update.configure(ConfigKeys.INIT_BUNDLE_VERSION, getString(R.string.bundle_version));
    }
}
