// Stand-in for React Native's Promise: the host that calls a module implements it.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
