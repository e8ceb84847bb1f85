/*
 * Opens the system's details screen for the running app, where its permissions are managed.
 */
package com.brinotro.tsspeechrecognizer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionUtil {

    /**
     * 跳转到本应用的系统详情页（含权限管理）; the context need not be an activity.
     */
    public static void gotoSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:<name>" URI tells the settings action which app's page to show.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
