/*
 * Tests the device-facing methods of MainActivityBase on the launched activity: each test sets a
 * system service's state through Robolectric shadows, or calls a method by name, then checks a
 * returned value, the next started intent or the lines printed for Unity.
 */
package com.garsatec.unityandroidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

public class DeviceJobsTest extends PluginTestSupport {

    @Test
    public void wakeUpUriGoesToTheRegisteredObject() throws Exception {
        // Sets the Unity object name that later messages address, through the by-name call.
        call("RegisteToUnityPlugin", "GameRoot");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zadi://room/42")));
        // A sent message appears as UnitySendMessage, the object, the method and the argument,
        // separated by spaces.
        assertTrue(unity().contains("UnitySendMessage GameRoot WakeUpStringRet zadi://room/42"));
        // Read once: the Uri is cleared, and an intent without one sends nothing.
        assertEquals("null", activity.GetWakeupString());
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        // Counts sends: splitting at the method name gives one piece more than there are
        // occurrences, so one send leaves 2 pieces and 2 - 1 = 1.
        assertEquals(1, unity().split("WakeUpStringRet").length - 1);
    }

    @Test
    public void notificationPermission() throws Exception {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationsEnabled(false);
        // checkOpenPermission follows the notification manager's enabled flag, checked both ways.
        assertFalse(activity.checkOpenPermission());
        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(activity.checkOpenPermission());

        call("OpenPushPermission");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The settings intent names the app by its application id, com.garsatec.zadi, not by the
        // Java package.
        assertEquals("com.garsatec.zadi", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void batteryLevelFromTheStickyBroadcast() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 3).putExtra(BatteryManager.EXTRA_SCALE, 4));
        // Level 3 on scale 4 gives 3 / 4 * 100 = 75; the delta of 0 demands that exact float.
        assertEquals(75f, activity.GetBatteryLevel(), 0f);
    }

    @Test
    public void wifiLevel() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // With no connection info the level is 0; after an RSSI of -50 with a BSSID it is 4.
        assertEquals(0, activity.ObtainWifiInfo());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals(4, activity.ObtainWifiInfo());
    }

    @Test
    public void mobileSignalLevel() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        assertEquals(0, activity.GetNetSingleStrength());
        // Overriding getLevel lets the test pick the level, which GetNetSingleStrength returns
        // unchanged.
        shadowOf(telephony).setSignalStrength(new SignalStrength() {
            @Override
            public int getLevel() {
                return 3;
            }
        });
        assertEquals(3, activity.GetNetSingleStrength());
    }

    @Test
    public void callPhone() {
        activity.CallPhone("10086");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number becomes a tel: URI on an ACTION_CALL intent.
        assertEquals(Uri.parse("tel:10086"), call.getData());
    }

    @Test
    public void installApk() throws Exception {
        // FileProvider's cached paths would otherwise point at an earlier test's folders.
        clearFileProviderCache();
        File apk = new File(app.getFilesDir(), "update.apk");
        assertTrue(apk.createNewFile());
        assertTrue(activity.InstallAPK(apk.getPath()));
        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PathCommonDefines.INSTALLAPK, install.requestCode);
        // A file in the app's files folder maps to the files root of the .fileProvider authority.
        assertEquals(Uri.parse("content://.fileProvider/files/update.apk"), install.intent.getData());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        // A file that the FileProvider does not cover fails.
        assertFalse(activity.InstallAPK("/elsewhere/update.apk"));
    }

    @Test
    public void clipboard() throws Exception {
        // The static field outlives a test, so it is cleared before reading.
        MainActivityBase.clipboard = null;
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("data", "copied elsewhere"));
        assertEquals("copied elsewhere", activity.getTextFromClipboard());
        activity.copyTextToClipboard("room 42");
        assertEquals("room 42", activity.getTextFromClipboard());
    }

    @Test
    public void wakeupAnotherApp() {
        activity.Wakeup("other://open", "p1");
        Intent wakeup = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wakeup.getAction());
        assertEquals(Uri.parse("other://open"), wakeup.getData());
        assertEquals("p1", wakeup.getStringExtra("param"));
        // The parameter travels twice under the key param: as a string extra and inside the bundle
        // extra.
        assertEquals("p1", wakeup.getBundleExtra("bundle").getString("param"));
    }

    @Test
    public void toast() {
        activity.UnityCallAndroidToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
