/*
 * Builds the React Native result map: the code becomes resultCode, and the second argument is
 * written to both resultDesc and resultData.
 */
package com.brinotro.tsspeechrecognizer.utils;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class SpeechRecognizeResultUtil {

    public static WritableMap getSpeechRecognizeResult(String resultCode, String resultDesc) {
        WritableMap resultMap = new WritableNativeMap();
        resultMap.putString("resultCode", resultCode);
        resultMap.putString("resultDesc", resultDesc);
        resultMap.putString("resultData", resultDesc);
        return resultMap;
    }
}
