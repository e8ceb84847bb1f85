/*
 * Gives React Native one new AlphaModule for each context it is asked about, and no view managers.
 */
package org.tortedex.com.list.company;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Creates AlphaModule, whose constructor is package-private.
 */
public class AlphaPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The list can't be changed and holds only this module, so registering another means
        // returning a new list.
        return Collections.<NativeModule>singletonList(new AlphaModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
