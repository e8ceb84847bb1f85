// Stand-in for React Native's NativeModule: the bridge's native libraries load only on a device.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
