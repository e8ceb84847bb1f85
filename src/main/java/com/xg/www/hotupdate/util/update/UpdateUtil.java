package com.xg.www.hotupdate.util.update;

import com.xg.www.hotupdate.app.ConfigKeys;
import com.xg.www.hotupdate.app.Update;

public class UpdateUtil {

    /**
     * 当前运行的js包版本：the shipped bundle's version, set at start.
     */
    public static String getIndexJsVersion() {
        return (String) Update.getConfiguration(ConfigKeys.INIT_BUNDLE_VERSION);
    }
}
