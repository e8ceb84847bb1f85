// Stand-in for React Native's Callback: the host that calls a module implements it.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
