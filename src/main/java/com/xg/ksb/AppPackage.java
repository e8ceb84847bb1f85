/*
 * Registers the app's own native modules with React Native. For each React context,
 * createNativeModules builds one new instance of each of five modules, all bound to that context.
 * The package adds no view managers.
 */
package com.xg.ksb;

import com.brinotro.tsspeechrecognizer.reactnative.SpeechRecognizerModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.torsario.alipush.AliPushModule;
import com.torsario.splash.SplashScreenModule;
import com.xg.ksb.module.appDevice.AppDeviceModule;
import com.xg.ksb.secretKeyProvider.SecretKeyProviderModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's modules whose constructors are public.
 */
public class AppPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list that callers can't add to, and a new list with new
        // modules is built on every call.
        return Arrays.<NativeModule>asList(
                new SpeechRecognizerModule(reactContext),
                new AliPushModule(reactContext),
                new AppDeviceModule(reactContext),
                new SecretKeyProviderModule(reactContext),
                new SplashScreenModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
