/*
 * Merges successive recognized text fragments, letting a fragment that matches the 11-digit phone
 * pattern win.
 */
package com.brinotro.tsspeechrecognizer.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ResultRegular {
    /**
     * Example: "你好" then "世界" gives "你好世界". "请拨打" then "13812345678" keeps only the number, and a
     * stored number is kept against later non-number fragments.
     */
    public static String getResult(String curResult, String nextResult) {
        String result;
        if(TextUtils.isEmpty(curResult)){
            result = nextResult;
        }else if(isPhone(nextResult)) {
            result = nextResult;
        }else if(isPhone(curResult)){
            result = curResult;
        }else{
            result = curResult + nextResult;
        }
        return result;
    }

    public static boolean isPhone(String phoneStr) {
        String phone = "^1[34578]\\d{9}$";
        return Pattern.matches(phone, phoneStr);
    }
}
