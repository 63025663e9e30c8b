/*
 * Tests the push wrapper on the launched MainActivityBase: consent and handlers from AgreeMent,
 * alias binding and switching off through TPNSRegister and TPNSUnRegister, URI opening from a
 * custom notification action, and a receiver's manifest entry. Results are read from shared
 * preferences, the PushAgent singleton, logs, toasts and started intents.
 */
package com.garsatec.unityandroidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends PluginTestSupport {

    @Test
    public void agreeMentStoresConsentAndSetsHandlers() {
        activity.AgreeMent();
        // Reads the flag straight from the file and key that MyPreferences uses, defaulting to
        // false if unset.
        assertTrue(app.getSharedPreferences(MyPreferences.FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(MyPreferences.AGREE_PRIVACY_AGREEMENT, false));
        assertNotNull(PushAgent.getInstance(app).getMessageHandler());
        assertNotNull(PushAgent.getInstance(app).getNotificationClickHandler());
    }

    @Test
    public void registerBindsTheAlias() {
        activity.TPNSRegister("u1");
        assertTrue(activity.bifRegToUmengPush);
        // Each register binds the given user id as alias again, as seen under the PushAgent log
        // tag.
        assertTrue(ShadowLog.getLogsForTag("PushAgent").stream().anyMatch(log -> log.msg.equals("addAlias userid u1")));
        activity.TPNSRegister("u2");
        assertTrue(ShadowLog.getLogsForTag("PushAgent").stream().anyMatch(log -> log.msg.equals("addAlias userid u2")));
    }

    @Test
    public void unregisterSwitchesPushOff() {
        activity.TPNSUnRegister();
        // Unregistering before any register shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.TPNSRegister("u1");
        activity.TPNSUnRegister();
        assertEquals("已为您关闭推送功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customActionOpensTheUri() throws Exception {
        activity.AgreeMent();
        UmengNotificationClickHandler handler = PushAgent.getInstance(app).getNotificationClickHandler();
        // The custom field of the message body holds the URI that is opened with ACTION_VIEW.
        handler.dealWithCustomAction(app, new UMessage(new JSONObject("{\"body\":{\"custom\":\"zadi://room/7\"}}")));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("zadi://room/7"), view.getData());

        handler.dealWithCustomAction(app, new UMessage(new JSONObject("{\"body\":{}}")));
        // A body without custom starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void meizuReceiverIsRegistered() {
        Intent message = new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName());
        // The first receiver declared for that action in this package must be
        // MfrMzMessageReceiver.
        assertEquals(MfrMzMessageReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(message, 0).get(0).activityInfo.name);
    }
}
