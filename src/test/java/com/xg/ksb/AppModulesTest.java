/*
 * Tests the app's native modules by calling them the way JS would, through a fresh
 * HostExample.Host built before each test, and checking what comes back through the Reply, the
 * shadowed system services, the log and the activities that get started. The connect helper fakes
 * the active network. The pick helper drives the company picker screen from start to finish and
 * then passes its result back into the context, because that is the only way the pending promise
 * settles. Proxy system properties are JVM-wide, so they are cleared after every test.
 */
package com.xg.ksb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torsario.alipush.PushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.tortedex.com.list.company.CompanyActivity;

import java.security.Permission;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppModulesTest {
    /**
     * Rebuilt with a current activity before each test; the keyboard test replaces it with a host
     * that has no activity.
     */
    private HostExample.Host host;

    @Before
    public void startApp() {
        host = new HostExample.Host(true);
    }

    @After
    public void clearProxy() {
        // Without this, the proxy set in the proxy test would leak into later tests that expect an
        // empty proxyIPAddress.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Gives null when the promise was rejected or never settled, so a following get throws a
     * NullPointerException instead of failing an assertion.
     */
    private Map<?, ?> resolved(String call, Object... args) throws Exception {
        return (Map<?, ?>) host.call(call, args).resolved;
    }

    /**
     * A negative type clears the active network (a null NetworkInfo), which is the no-connection
     * case; any other type installs a connected network with that type and subtype.
     */
    private void connect(int type, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void getAppAllDeviceInfoGathersAppDeviceAndNetwork() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI, 0);
        Map<?, ?> info = resolved("AppInfo.getAppAllDeviceInfo");
        assertEquals(PushClient.getDeviceId(), info.get("deviceId"));
        assertEquals(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID), info.get("UUID"));
        assertEquals("KSB", info.get("appName"));
        assertEquals("com.xg.ksb", info.get("packageName"));
        assertEquals("1.0.0", info.get("jsVersion"));
        // No http.proxyHost is set here, so the expected proxy address is the empty string.
        assertEquals("", info.get("proxyIPAddress"));
        assertEquals("NETWORK_WIFI", info.get("netType"));
        assertEquals(Build.MODEL, info.get("deviceType"));
        assertEquals(Build.VERSION.RELEASE, info.get("phoneVersion"));
    }

    @Test
    public void getAppAllDeviceInfoWithAProxyAndWithoutAConnection() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        // A mobile network with the LTE subtype is expected to be reported as NETWORK_4G.
        connect(ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_LTE);
        Map<?, ?> info = resolved("AppInfo.getAppAllDeviceInfo");
        assertEquals("127.0.0.1:8888", info.get("proxyIPAddress"));
        assertEquals("NETWORK_4G", info.get("netType"));

        connect(-1, 0);
        assertEquals("NETWORK_NO", resolved("AppInfo.getAppAllDeviceInfo").get("netType"));
    }

    @Test
    public void eachAppInfoValue() throws Exception {
        assertEquals("KSB", resolved("AppInfo.getAppName").get("appName"));
        assertEquals("1.0.0", resolved("AppInfo.getAppVersionName").get("appVersionName"));
        assertEquals(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID),
                resolved("AppInfo.getDeviceID").get("deviceID"));
        assertEquals(Build.VERSION.RELEASE, resolved("AppInfo.getOSVersion").get("OSVersion"));
        // getDeviceModel answers through a Callback rather than a Promise, so its map is the first
        // argument the callback was invoked with.
        assertEquals(Build.MODEL, ((Map<?, ?>) host.call("AppInfo.getDeviceModel").invoked[0]).get("deviceModel"));
    }

    @Test
    public void gotoSettingPageOpensThisAppsDetails() throws Exception {
        assertTrue(host.call("AppInfo.gotoSettingPage").settled);
        // This pops the intent the module started, so a second call would see the next intent or
        // null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.xg.ksb", intent.getDataString());
    }

    @Test
    @SuppressWarnings("removal")
    public void exitAppExitsWithStatusZero() throws Exception {
        // Kept so the finally block can restore it; otherwise later tests would run under a
        // manager that throws on every exit.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Left empty so that installing and later replacing this manager, and any other
            // permission check, still pass; only exit is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception that carries the status, so the test JVM
                // survives; exit(0) arrives as the message "exit 0".
                throw new SecurityException("exit " + status);
            }
        });
        try {
            host.call("AppInfo.exitApp");
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void keyBoardRestoreShowsAndCancelsADialog() throws Exception {
        // Host.call idles the main looper, so the dialog has already been shown and cancelled by
        // the time it is inspected.
        host.call("KeyBoard.restore");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertFalse(dialog.isShowing());

        // Without a current activity, restore is expected to log an error instead of showing a
        // dialog.
        host = new HostExample.Host(false);
        host.call("KeyBoard.restore");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The |= keeps any earlier match, so a single log item that holds both fragments is
            // enough to pass.
            logged |= item.msg.contains("oppo restore错误") && item.msg.contains("context为空");
        }
        assertTrue(logged);
    }

    @Test
    public void getPasswordKeyGivesKeyAndIv() throws Exception {
        Map<?, ?> key = resolved("SecretKeyProvider.getPasswordKey");
        assertEquals("YOUR_PASSWORD_KEY", key.get("key"));
        assertEquals("YOUR_PASSWORD_IV", key.get("iv"));
    }

    /**
     * The picker's input: allExpresses is grouped by letter, and hotExpresses is a flat list.
     */
    private static final String DATAS = "{\"allExpresses\":{\"datas\":[{\"group\":\"S\",\"expresses\":[{\"title\":\"顺丰\"}]},"
            + "{\"group\":\"Y\",\"expresses\":[{\"title\":\"圆通\"},{\"title\":\"韵达\"}]}]},"
            + "\"hotExpresses\":{\"datas\":[{\"title\":\"中通\"}]}}";

    /** Opens the picker from JS, taps the row at position and hands the screen's result back. */
    private HostExample.Reply pick(int position) throws Exception {
        // The reply is returned before the picker finishes; it settles only when the result is
        // passed on further down.
        HostExample.Reply reply = host.call("AlphaListViewTool.getCompanyName", new Gson().fromJson(DATAS, Map.class));
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        // Built from the intent the module started, so the picker reads the data the module packed
        // into it.
        CompanyActivity picker = Robolectric.buildActivity(CompanyActivity.class, started.intent).setup().get();
        ListView list = (ListView) picker.findViewById(org.tortedex.com.list.company.R.id.company_list);
        // The hot header comes first, followed by its titles, and then each group's letter
        // followed by that group's titles, which gives 7 rows; for example, position 5 is the
        // second title of group Y.
        String[] rows = {"热门快递", "中通", "S", "顺丰", "Y", "圆通", "韵达"};
        assertEquals(rows.length, list.getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], list.getItemAtPosition(i));
        }
        // A negative position stands for the back button, which is the cancel path.
        if (position >= 0) {
            shadowOf(list).performItemClick(position);
        } else {
            picker.onBackPressed();
        }
        ShadowActivity shadowPicker = shadowOf(picker);
        assertTrue(picker.isFinishing());
        // Robolectric does not route the picker's result back to the host on its own, so it is
        // passed to the context's listeners along with the original request code, which lets the
        // module match it to its own request.
        host.context.onActivityResult(host.activity, started.requestCode, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        return reply;
    }

    @Test
    public void getCompanyNameResolvesThePickedCompany() throws Exception {
        // Position 1 is a hot row and position 5 is a grouped row; -1 goes back without picking
        // anything.
        assertEquals("中通", ((Map<?, ?>) pick(1).resolved).get("result"));
        assertEquals("圆通", ((Map<?, ?>) pick(5).resolved).get("result"));
        assertEquals("CANCELLED: no company was picked", pick(-1).rejected);
    }

    @Test
    public void getCompanyNameOpensNothingForMalformedDatas() throws Exception {
        Map<?, ?> datas = new Gson().fromJson(DATAS, Map.class);
        // Without hotExpresses the module is expected to reject the data and start no picker.
        datas.remove("hotExpresses");
        assertEquals("INVALID_DATAS: datas could not be parsed", host.call("AlphaListViewTool.getCompanyName", datas).rejected);
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }
}
