/*
 * Drives WeChat login, share, pay and mini-program launch end to end on Robolectric: a package
 * with the SDK's expected signature is installed, the app registers, a request is rebuilt from the
 * intent the SDK starts, and an answer goes back through the SDK's channel to the app's entry
 * activity, whose JSON message to Unity is checked. Without the install, nothing is sent.
 */
package com.garsatec.unityandroidplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.garsatec.zadi.wxapi.WXEntryActivity;
import com.garsatec.zadi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class WeChatTest extends PluginTestSupport {

    /** WeChat's content provider: keeps what a mini program launch asks for. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider; it keeps the selection arguments of the
         * latest query.
         */
        static String[] lastQuery;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            lastQuery = selectionArgs;
            // A null cursor is enough, since only the arguments are checked.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Installs WeChat with the signature that the SDK checks, and registers the app with it. */
    private void installWeChatAndRegister() throws Exception {
        // The signature is a private static constant of the SDK, read by reflection with
        // get(null).
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        // The installed package also carries the SDK's pay-entry meta-data key.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(wechat);
        call("WeiXin_Registe", "wx-app-id");
    }

    /** The request that the SDK handed to WeChat. */
    private Bundle sentToWeChat() {
        Intent sent = shadowOf(app).getNextStartedActivity();
        // Fails unless the started intent targets the WeChat package; its extras hold the request.
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent.getExtras();
    }

    /** Answers as WeChat does, through the SDK's own channel, and runs the answer activity. */
    private void answer(BaseResp resp, Class<? extends Activity> entry) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // send starts an intent for the entry activity, which the next line takes back.
        assertTrue(MMessageActV2.send(app, args));
        Intent delivered = shadowOf(app).getNextStartedActivity();
        // Setup runs onCreate, which hands the intent to the SDK; finishing shows the answer was
        // handled, since WXEntryActivityBase.onResp finishes.
        assertTrue(Robolectric.buildActivity(entry, delivered).setup().get().isFinishing());
    }

    @Test
    public void withoutWeChatNothingIsSent() throws Exception {
        call("WeiXin_Registe", "wx-app-id");
        // Registering stores the app id even without WeChat, but login starts nothing.
        assertEquals("wx-app-id", PathCommonDefines.WECHAT_APP_ID);
        activity.WeiXin_Login();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.IfWeiXinInstalled());
    }

    @Test
    public void login() throws Exception {
        installWeChatAndRegister();
        assertTrue(activity.IfWeiXinInstalled());
        activity.WeiXin_Login();
        // The request is rebuilt from the bundle so that its scope and state can be read.
        SendAuth.Req req = new SendAuth.Req(sentToWeChat());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("wechat_sdk", req.state);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        resp.state = "wechat_sdk";
        answer(resp, WXEntryActivity.class);
        // errStr is null and so absent, and errCode keeps its default of 0.
        assertTrue(unity().contains("OnWeiXinLoginRet {\"errCode\":0,\"code\":\"auth-code\",\"state\":\"wechat_sdk\"}"));
    }

    @Test
    public void share() throws Exception {
        installWeChatAndRegister();
        // Type 1 shares text; scene 1 maps to WXSceneTimeline.
        activity.WeiXin_Share(1, "title", "some text", null, null, 1);
        SendMessageToWX.Req text = new SendMessageToWX.Req(sentToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, text.scene);
        assertEquals("some text", ((WXTextObject) text.message.mediaObject).text);

        File thumb = new File(app.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            // A real 8x8 PNG lets the thumbnail load, so thumbData is non-empty.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Type 2 shares a web page with a thumbnail path; scene 0 maps to WXSceneSession.
        activity.WeiXin_Share(2, "title", "desc", thumb.getPath(), "https://example.com/room", 0);
        SendMessageToWX.Req page = new SendMessageToWX.Req(sentToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneSession, page.scene);
        assertEquals("https://example.com/room", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        assertTrue(page.message.thumbData.length > 0);

        // The image path goes through FileProvider, whose cache is cleared first.
        clearFileProviderCache();
        File picture = new File(app.getExternalFilesDir(null), "shot.png");
        assertTrue(picture.createNewFile());
        // Type 3 shares an image named relative to the external files folder; scene 2 maps to
        // WXSceneFavorite.
        activity.WeiXin_Share(3, "title", "a picture", "shot.png", null, 2);
        SendMessageToWX.Req image = new SendMessageToWX.Req(sentToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneFavorite, image.scene);
        // WeChat gets a content URI under the external_files root, not a file path.
        assertEquals("content://.fileProvider/external_files/shot.png", ((WXImageObject) image.message.mediaObject).imagePath);

        answer(new SendMessageToWX.Resp(), WXEntryActivity.class);
        // A share answer adds no fields, so only errCode reaches Unity.
        assertTrue(unity().contains("OnWeiXinShareRet {\"errCode\":0}"));
    }

    @Test
    public void pay() throws Exception {
        installWeChatAndRegister();
        // The seven arguments fill PayReq's fields in order: app id, partner id, prepay id,
        // package, nonce, timestamp and sign.
        activity.WeiXin_Pay("wx-app-id", "partner", "prepay-1", "Sign=WXPay", "nonce", "1700000000", "sign");
        PayReq req = new PayReq();
        // PayReq is read with fromBundle rather than with a bundle constructor.
        req.fromBundle(sentToWeChat());
        assertArrayEquals(new String[] {"wx-app-id", "partner", "prepay-1", "Sign=WXPay", "nonce", "1700000000", "sign"},
                new String[] {req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign});

        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.prepayId = "prepay-1";
        resp.extData = "app data";
        // The pay answer goes to WXPayEntryActivity; the null returnKey is left out of the JSON
        // and the negative errCode passes through.
        answer(resp, WXPayEntryActivity.class);
        assertTrue(unity().contains("OnWeiXinPayRet {\"errCode\":-2,\"prepayId\":\"prepay-1\",\"extData\":\"app data\"}"));
    }

    @Test
    public void miniProgram() throws Exception {
        // Registers WeChatProvider under the authority the SDK queries, so the launch's query
        // lands there.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        installWeChatAndRegister();
        activity.WeiXin_Xcx("gh_room", "pages/room?id=7");
        // The selection arguments are the registered app id, the user name and the path, in that
        // order.
        assertEquals("wx-app-id", WeChatProvider.lastQuery[0]);
        assertEquals("gh_room", WeChatProvider.lastQuery[1]);
        assertEquals("pages/room?id=7", WeChatProvider.lastQuery[2]);
    }
}
