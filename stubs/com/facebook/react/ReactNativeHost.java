// Stand-in for React Native's ReactNativeHost: it only lists the app's packages for whoever hosts
// the modules (the example, the tests); no JS runs here.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    protected ReactNativeHost(Application application) {
    }

    public abstract boolean getUseDeveloperSupport();

    public abstract List<ReactPackage> getPackages();
}
