/*
 * Checks what starting MainActivity sets up for the modules: the push receivers and push
 * registration, push and crash-report keys, the channel, the JS bundle version and a splash dialog
 * that is showing. It also checks that SplashScreen.hide dismisses that dialog, and that the
 * process-name lookup works for a live pid and gives null for a pid with no process.
 */
package com.xg.ksb;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.widget.ImageView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.torsario.alipush.PushClient;
import com.torsario.bugly.BuglyClient;
import com.xg.ksb.receiver.AliPushReceiver;
import com.xg.www.hotupdate.util.update.UpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsGoingWhatTheModulesRelyOnAndShowsTheSplash() {
        HostExample.Host host = new HostExample.Host(true);
        Application app = host.activity.getApplication();

        // Every registration of an AliPushReceiver adds one wrapper, so the count is the number of
        // registrations, not the number of distinct receivers.
        int pushFilters = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            pushFilters += receiver instanceof AliPushReceiver ? 1 : 0;
        }
        assertEquals(9, pushFilters);
        // In the push stub the device id is empty until register succeeds, so a non-empty id shows
        // that registration ran with both keys set.
        assertFalse(PushClient.getDeviceId().isEmpty());
        Object pushService = PushServiceFactory.getCloudPushService();
        // The service interface has no getters, so the stub's private fields are read by
        // reflection.
        assertEquals(app.getString(R.string.push_app_key), ReflectionHelpers.getField(pushService, "mAppKey"));
        assertEquals(app.getString(R.string.push_app_secret), ReflectionHelpers.getField(pushService, "mAppSecret"));
        assertEquals(app.getString(R.string.bugly_app_id), CrashReport.getAppID());
        assertEquals("official", CrashReport.getAppChannel());
        assertEquals("1.0.0", UpdateUtil.getIndexJsVersion());

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        ImageView image = (ImageView) splash.findViewById(R.id.imageview);
        // Proves that the image was loaded from the splash drawable, not merely that some image is
        // set.
        assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hideFromJsDismissesTheSplash() throws Exception {
        HostExample.Host host = new HostExample.Host(true);
        host.call("SplashScreen.hide");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void processNameComesFromProc() throws Exception {
        // A real process gives a real pid; cat waits on its unclosed stdin, so it stays alive
        // during the lookup until destroy.
        Process cat = new ProcessBuilder("cat").start();
        try {
            assertEquals("cat", BuglyClient.getProcessName((int) cat.pid()));
        } finally {
            cat.destroy();
        }
        // The highest int is used as a pid that no running process is assumed to have.
        assertNull(BuglyClient.getProcessName(Integer.MAX_VALUE));
    }
}
