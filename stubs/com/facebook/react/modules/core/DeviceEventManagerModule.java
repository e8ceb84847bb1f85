// Stand-in for React Native's DeviceEventManagerModule: ReactContext.getJSModule keeps what is
// emitted through RCTDeviceEventEmitter instead of sending it to JS.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
