// Stand-in for React Native's ReactApplication: the bridge's native libraries load only on a device.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
