/*
 * Exposes a "SecretKeyProvider" module. Its getPasswordKey resolves a map with the fixed key and
 * iv strings held in the fields.
 */
package com.xg.ksb.secretKeyProvider;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class SecretKeyProviderModule extends ReactContextBaseJavaModule {

    /**
     * Returned unchanged to JS under "key", and iv under "iv"; nothing computes or alters them.
     */
    private final String key = "YOUR_PASSWORD_KEY";
    private final String iv = "YOUR_PASSWORD_IV";
    private final String NAME = "SecretKeyProvider";

    public SecretKeyProviderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getPasswordKey(Promise promise) {
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putString("key", key);
        writableMap.putString("iv", iv);
        promise.resolve(writableMap);
    }

}
