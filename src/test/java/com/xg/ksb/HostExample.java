/*
 * Runs one native-module call the way JS would and prints everything it caused, as a JUnit test
 * driven by the call and args system properties. Host starts MainActivity under Robolectric, wraps
 * its application in a ReactApplicationContext, optionally sets that activity as the current one,
 * and collects every module from the app's packages by name. Host.call finds the @ReactMethod with
 * the given name, fills any Promise or Callback parameter with a Reply, converts map arguments,
 * invokes the method and idles the main looper so that posted work has finished. The Reply then
 * holds the outcome, and the context holds any emitted events.
 */
package com.xg.ksb;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example: React Native's part and no more. It launches MainActivity (so MainApplication
 * starts), creates the modules through MainApplication's packages and calls one of them as JS does:
 * mvn -q test -Dtest=HostExample -Dcall=AppInfo.getAppName -Dargs='[]'
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void call() throws Exception {
        Host host = new Host(true);
        // Gson parses JSON objects into maps and numbers into Double, so a method that takes an
        // int cannot be called with a number from args.
        List<?> args = new Gson().fromJson(System.getProperty("args", "[]"), List.class);
        Reply reply = host.call(System.getProperty("call", "AppInfo.getAppName"), args.toArray());
        // Only a promise settles a Reply; callback arguments are printed separately below.
        if (reply.settled) {
            System.out.println(reply.rejected != null ? "rejected: " + reply.rejected : "resolved: " + reply.resolved);
        }
        if (reply.invoked != null) {
            System.out.println("callback: " + java.util.Arrays.toString(reply.invoked));
        }
        for (Object[] event : host.context.getEmittedEvents()) {
            System.out.println("event: " + event[0] + " " + event[1]);
        }
        // Pops the first activity the call started, if there was one.
        Intent started = shadowOf(host.activity.getApplication()).getNextStartedActivity();
        if (started != null) {
            System.out.println("started: " + started + (started.getExtras() == null ? "" : " " + started.getExtras()));
        }
    }

    /** The started app and its modules by JS name, over a context whose current activity is MainActivity (or none). */
    public static class Host {
        public final MainActivity activity;
        public final ReactApplicationContext context;
        public final Map<String, NativeModule> modules = new HashMap<>();

        public Host(boolean withActivity) {
            // setup() runs create, start and resume, so the application's and the activity's
            // start-up have finished before any module exists.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            context = new ReactApplicationContext(activity.getApplication());
            // Passing false leaves getCurrentActivity null, which is how the modules' no-activity
            // path is tested.
            if (withActivity) {
                context.onHostResume(activity);
            }
            for (ReactPackage reactPackage : ((ReactApplication) activity.getApplication()).getReactNativeHost().getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    // If two packages give a module the same name, the later one replaces the
                    // earlier.
                    modules.put(module.getName(), module);
                }
            }
        }

        /** Calls "Module.method" with JS arguments (maps and lists as Gson parses them); the Promise or Callback comes last. */
        @SuppressWarnings("unchecked")
        public Reply call(String call, Object... args) throws Exception {
            // A call without a dot throws ArrayIndexOutOfBoundsException at names[1]; an unknown
            // module name leaves module null and throws at getClass.
            String[] names = call.split("\\.");
            NativeModule module = modules.get(names[0]);
            Reply reply = new Reply();
            // Overloads are not told apart: the first public @ReactMethod with that name wins.
            for (Method method : module.getClass().getMethods()) {
                if (method.getName().equals(names[1]) && method.isAnnotationPresent(ReactMethod.class)) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // Missing arguments become null, and extra arguments are ignored.
                        Object arg = i < args.length ? args[i] : null;
                        // The same Reply fills every Promise or Callback parameter, wherever it
                        // appears in the list.
                        if (types[i] == Promise.class || types[i] == Callback.class) {
                            values[i] = reply;
                        } else {
                            // Only a top-level map is converted, with nested maps and lists
                            // converted inside it; a top-level list is passed through unchanged.
                            values[i] = arg instanceof Map ? Arguments.makeNativeMap((Map<String, Object>) arg) : arg;
                        }
                    }
                    try {
                        method.invoke(module, values);
                    } catch (InvocationTargetException e) {
                        // Unwrapping the cause means the test sees the module's own exception
                        // rather than the reflection wrapper.
                        throw (Exception) e.getCause();
                    }
                    // Runs everything the method posted to the main thread, such as dialogs or
                    // started screens, before the reply is read.
                    shadowOf(Looper.getMainLooper()).idle();
                    return reply;
                }
            }
            throw new NoSuchMethodException(call);
        }
    }

    /** What a call gave back: the promise's value or rejection, or the callback's arguments. */
    public static class Reply implements Promise, Callback {
        /**
         * Set by resolve and by reject, but not by invoke.
         */
        public boolean settled;
        public Object resolved;
        public String rejected;
        public Object[] invoked;

        @Override
        public void resolve(Object value) {
            settled = true;
            resolved = value;
        }

        @Override
        public void reject(String code, String message) {
            settled = true;
            // Joins the code and the message, for example "CANCELLED: no company was picked".
            rejected = code + ": " + message;
        }

        @Override
        public void invoke(Object... args) {
            // Each invoke replaces the arguments of the previous one.
            invoked = args;
        }
    }
}
