/*
 * Exposes speech recognition to React Native JavaScript under the name "SpeechRecognizer". One
 * SpeechRecognizeManager, created with the module, serves every call. start resolves its promise
 * with the first ResultBean as a map, and close cancels. The remaining methods play a notification
 * sound, report the microphone permission, or open settings.
 */
package com.brinotro.tsspeechrecognizer.reactnative;

import android.Manifest;
import android.support.v4.content.PermissionChecker;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.brinotro.tsspeechrecognizer.SpeechRecognizeManager;
import com.brinotro.tsspeechrecognizer.bean.ResultBean;
import com.brinotro.tsspeechrecognizer.utils.PermissionUtil;
import com.brinotro.tsspeechrecognizer.utils.SoundUtils;
import com.brinotro.tsspeechrecognizer.utils.SpeechRecognizeResultUtil;

public class SpeechRecognizerModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "SpeechRecognizer";
    private static final String SUCCESS_KEY = "success";
    private static final String WARN_KEY = "warn";

    private SpeechRecognizeManager mSpeechRecognizeManager;

    public SpeechRecognizerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mSpeechRecognizeManager = new SpeechRecognizeManager(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void start(final Promise promise) {
        // Cancels any session still running, so only one recognition is active at a time. Its
        // promise resolves with resultCode "-1".
        close();
        mSpeechRecognizeManager.start(new SpeechRecognizeManager.OnRecognizerListener() {
            @Override
            public void onResult(ResultBean resultBean) {
                // Cancelling after the first result stops the listening loop, which otherwise
                // restarts after each utterance.
                close();
                // The numeric result code is sent as a string, for example 0 becomes "0".
                promise.resolve(SpeechRecognizeResultUtil.getSpeechRecognizeResult(Integer.toString(resultBean.getResultCode()), resultBean.getResultData()));
            }
        });
    }

    @ReactMethod
    public void close() {
        mSpeechRecognizeManager.cancel();
    }

    @ReactMethod
    public void playSound(String soundType) {
        // Only the exact string "success" picks the success sound; anything else, including null,
        // plays the warning sound.
        int soundTypeIndex = SUCCESS_KEY.equals(soundType) ? SoundUtils.SoundType.SUCCESS : SoundUtils.SoundType.WARN;
        SoundUtils.playNotifySound(getReactApplicationContext(), soundTypeIndex);
    }

    @ReactMethod
    public void checkPermissions(Promise promise) {
        // Resolves true only when RECORD_AUDIO is already granted; it does not request the
        // permission.
        promise.resolve(PermissionChecker.checkSelfPermission(getReactApplicationContext(), Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED);
    }

    @ReactMethod
    public void routeToSetting() {
        PermissionUtil.gotoSettingPage(getReactApplicationContext());
    }
}
