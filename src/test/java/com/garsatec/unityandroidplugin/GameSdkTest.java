/*
 * Checks MainActivityBase's game SDK calls, the back key and the video ad through toasts, started
 * intents and the lines printed for Unity, starting from the launched activity.
 */
package com.garsatec.unityandroidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The UC game SDK and the video ads, through com.garsatec.zadi.aligames.MainActivity. */
public class GameSdkTest extends PluginTestSupport {

    @Test
    public void startInitialisesWithoutAFailureToast() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivityBase.class.getName(), launch.getComponent().getClassName());
        // No toast at all after launch means start-up showed no failure message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void login() {
        activity.login();
        // (?s) lets . match newlines; \S* allows an empty object name, since no object was
        // registered, while \S+ needs a login payload.
        assertTrue(unity().matches("(?s).*UnitySendMessage \\S* OnUcLoginRet \\S+\n.*"));
        assertEquals(">> 用户登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginBeforeInitSendsNothing() {
        // Built without setup, the activity never ran onCreate.
        Robolectric.buildActivity(MainActivityBase.class).get().login();
        assertFalse(unity().contains("OnUcLoginRet"));
    }

    @Test
    public void pay() {
        activity.doPay(600, "order-7");
        assertEquals(">> 支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(unity().contains("OnUcPayRet"));

        // The SDK default is shared state, so the paid flag is reset in finally for later tests.
        UCGameSdk.defaultSdk().setPaid(true);
        try {
            activity.doPay(600, "order-7");
        } finally {
            UCGameSdk.defaultSdk().setPaid(false);
        }
        // The payload joins cp_order_id and order_amount as key=value pairs with &.
        assertTrue(unity().contains("OnUcPayRet cp_order_id=order-7&order_amount=600"));
    }

    @Test
    public void exitGoesHome() {
        activity.exit(null);
        assertTrue(activity.isFinishing());
        // exit finishes the activity and starts an intent in the home category.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backKeyExits() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The finish follows the full press, a down event then an up event.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoAd() {
        activity.loadVideo();
        assertTrue(unity().contains("OnOPPOVideoFinish success"));
    }
}
