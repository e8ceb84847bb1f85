// Stand-in for the iFlytek speech SDK (not served here): keeps the app id from "appid=<id>" for
// SpeechRecognizer.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    static String sAppId;

    public static SpeechUtility createUtility(Context context, String params) {
        sAppId = null;
        for (String param : params.split(",")) {
            if (param.startsWith("appid=") && param.length() > "appid=".length()) {
                sAppId = param.substring("appid=".length());
            }
        }
        return new SpeechUtility();
    }
}
