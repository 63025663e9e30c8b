/*
 * Extends the game's main activity with native services that Unity scripts call by method name:
 * Umeng push registration and aliasing, WeChat login, sharing, payment and mini-program launch,
 * clipboard access, APK install, phone calls, battery, cell and Wi-Fi readings, and deep-link
 * wake-up. onCreate fills the static instance (the application context) and s_pcInstance, which
 * many methods then use, so those calls must come after it. Results go back to Unity through
 * UnityPlayer.UnitySendMessage, aimed at the object named in PathCommonDefines.MESSAGEOBJ_NAME,
 * which RegisteToUnityPlugin sets. The WeChat methods share the static s_pcWXAPI created by
 * WeiXin_Registe, and the push methods share the bifRegToUmengPush flag, which is set when
 * registration succeeds.
 */
package com.garsatec.unityandroidplugin;

import android.app.Notification;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.entity.UMessage;
import com.unity3d.player.UnityPlayer;
import com.garsatec.zadi.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityBase extends MainActivity {

    /**
     * Application context captured in onCreate and used for the push SDK, system services and
     * FileProvider calls; it is null until onCreate runs, so those methods fail before then.
     */
    public static Context instance = null;
    /**
     * Static handle to the live activity, replaced on each onCreate.
     */
    public static MainActivityBase s_pcInstance = null;
    /**
     * Shared WeChat API handle; it stays null until WeiXin_Registe runs, so login, share, pay and
     * mini-program calls need that registration first.
     */
    public static IWXAPI s_pcWXAPI = null;
    public static final String UnityDebugTag = "Unity";
    /**
     * Clipboard service, fetched again on every clipboard call and kept here.
     */
    public static ClipboardManager clipboard = null;
    /**
     * Guards WeiXin_Registe so the API is created and registered once per activity instance;
     * onCreate resets it.
     */
    private boolean m_bIfRegToWX = false;
    /**
     * Set only by a successful push registration. It decides whether TPNSRegister re-enables push
     * or registers anew, and whether TPNSUnRegister does anything.
     */
    boolean bifRegToUmengPush = false;

    /**
     * Last battery percentage computed by MonitorBatteryState; it holds a whole number stored as a
     * float.
     */
    private float dLevel=0;

    // 检查是否打开推送权限
    public boolean checkOpenPermission()
    {
        return NotificationsCheckUtil.areNotificationsEnabled(this);
    }
    // 跳转到打开推送开关
    private void OpenPushPermission()
    {
        // The three version checks cover disjoint ranges, so exactly one of them sets the action.
        // Android 8.0 and later pass the package under the platform extra key, 5.0 to 7.1 use the
        // app_package and app_uid extras, and older releases open the app-details screen through a
        // package URI.
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", this.getPackageName());
        }
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O))
        {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", this.getPackageName());
            localIntent.putExtra("app_uid", this.getApplicationInfo().uid);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
        }
        this.startActivity(localIntent);
    }
    /**
     * Records consent, then starts push. The agreement flag is stored and the policy grant
     * submitted before UMConfigure.init; the message and click handlers are installed through
     * pushAdvancedFunction before the vendor channel registrars run. It uses instance, so it needs
     * onCreate to have run first.
     */
    public void AgreeMent(){
        ///////////////////////设置同意协议/////////////////////////////
        MyPreferences.getInstance(instance).setAgreePrivacyAgreement(true);
        UMConfigure.submitPolicyGrantResult(instance,true);
        PushAgent.getInstance(instance).onAppStart();
        UMConfigure.init(instance, "YOUR_UMENG_APPKEY", getPackageName(), UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");
        // 添加消息推送的一些高级功能
        pushAdvancedFunction();
        MiPushRegistar.register(instance, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        MeizuRegister.register(instance, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");

    }
    // 添加消息推送相关的接口
    private void pushAdvancedFunction() {

        PushAgent mPushAgent = PushAgent.getInstance(instance);

        // 指定消息接收后显示在通知栏的条数，默认保留最新的一条。
        mPushAgent.setDisplayNotificationNumber(0);

        // 设置此应用必须的资源名
        mPushAgent.setResourcePackageName(getPackageName());

        // Every override in both handlers calls super first, so the SDK's default display and
        // click handling is kept; the overrides only add logging and, for custom actions,
        // launching a URI.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                Log.i(UnityDebugTag, "notification receiver:" + msg.getRaw().toString());
            }

            /**
             * 自定义通知栏样式回调
             */
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                Log.i(UnityDebugTag, "custom receiver:" + msg.getRaw().toString());
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        // 自定义通知点击行为的回调处理
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Log.i(UnityDebugTag, "click openActivity: " + msg.getRaw().toString());

            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(UnityDebugTag, "click launchApp: " + msg.getRaw().toString());

            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(UnityDebugTag, "click dismissNotification: " + msg.getRaw().toString());

            }


            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
                // Reads body.custom from the raw message JSON and opens it with ACTION_VIEW
                // through the enclosing activity. A message without body or custom raises
                // JSONException, which is logged, and then nothing is launched.
                try {
                    JSONObject jo = new JSONObject(msg.getRaw().toString());
                    JSONObject body = jo.getJSONObject("body");
                    String custom = body.getString("custom");
                    Intent protocolIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(custom));
                    startActivity(protocolIntent);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(UnityDebugTag, e.toString());

                }

                Log.i(UnityDebugTag, "dealWithCustomAction: " + msg.getRaw().toString());

            }
        };

        // 使用自定义的NotificationHandler
        mPushAgent.setNotificationClickHandler(notificationClickHandler);


    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is re-launched, checks its intent again for a wake-up URI and forwards
        // it to Unity.
        GetWakeupStringAndSendUnity();
    }
    private void GetWakeupStringAndSendUnity(){
        String pszUrl = GetWakeupString();
        // When the intent has no data, GetWakeupString returns the interned literal "null", and
        // this reference comparison skips only that case; a real URI string is a different object,
        // so it is sent as WakeUpStringRet.
        if (pszUrl != "null")
        {
            UnityPlayer.UnitySendMessage(PathCommonDefines.MESSAGEOBJ_NAME, "WakeUpStringRet", pszUrl);
        }
    }
    //===============================================推送相关============================================
    public void TPNSRegister(final String UserIDstring) {

        // After an earlier successful registration this only re-enables push; otherwise it
        // registers and sets the flag. In both paths the alias is bound only in the success
        // callback, so a failed enable or registration leaves the user ID unbound, and Unity is
        // not told.
        if (bifRegToUmengPush) {
            PushAgent.getInstance(instance).enable(new UPushSettingCallback() {

                @Override
                public void onSuccess() {
                    TPNSRegUserID(UserIDstring);
                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        } else {
            // 注册推送服务，每次调用register方法都会回调该接口
            PushAgent.getInstance(instance).register(new UPushRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    //注册成功会返回device token
                    Log.i(UnityDebugTag, "注册成功：deviceToken：--> " + deviceToken);
                    bifRegToUmengPush = true;
                    TPNSRegUserID(UserIDstring);
                }

                @Override
                public void onFailure(String s, String s1) {
                    Log.e(UnityDebugTag, "注册失败：-->" +
                            " code:" + s +
                            ", desc:" + s1);
                }
            });

        }
    }

    public void TPNSUnRegister() {
        // Does nothing unless registration succeeded earlier. The outcome is shown as a toast;
        // UnityCallAndroidToast posts to the UI thread, so the callback may run on any thread.
        if (bifRegToUmengPush) {
            PushAgent.getInstance(instance).disable(new UPushSettingCallback() {

                @Override
                public void onSuccess() {
                    UnityCallAndroidToast("已为您关闭推送功能");
                }

                @Override
                public void onFailure(String s, String s1) {
                    UnityCallAndroidToast("关闭失败 " + s1);

                }
            });

        }
    }
    public void TPNSRegUserID(String UserIDstring) {
        // Binds the user ID as an alias of type "userid". The callback ignores its success flag
        // and message, so the caller cannot tell whether binding worked.
        PushAgent.getInstance(instance).addAlias(UserIDstring, "userid", new UPushAliasCallback() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Every UnitySendMessage in this class targets the name stored here, so results sent before
     * this runs go to whatever name PathCommonDefines held at that time.
     */
    private void RegisteToUnityPlugin(String pszMsgObjName){
        Log.i(UnityDebugTag, "RegisteToUnityPlugin() pszMsgObjName:"+pszMsgObjName);
        PathCommonDefines.MESSAGEOBJ_NAME = pszMsgObjName;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the application context, which outlives this activity, as the shared static
        // context.
        instance = getApplicationContext();
        s_pcInstance = this;
        // Resetting both flags means a recreated activity registers with WeChat again and treats
        // push as unregistered until TPNSRegister succeeds.
        m_bIfRegToWX = false;
        bifRegToUmengPush = false;
    }
    //拨打电话
    public void CallPhone(String pszPhoneNumber){
        // ACTION_CALL starts the call directly, without a dialer step; without the CALL_PHONE
        // permission, startActivity throws SecurityException to the caller.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:"+ pszPhoneNumber);
        intent.setData(data);
        startActivity(intent);
    }
    //得到电池电量
    public float GetBatteryLevel(){
        // Refreshes dLevel from the current battery broadcast before returning it, so each call
        // reflects the latest status, normally in the range 0 to 100.
        MonitorBatteryState();
        return dLevel;
    }
    public void UnityCallAndroidToast(final String pszTips) {
        // Toasts must be shown from the UI thread, so the message is posted there; this lets
        // background callbacks such as the push settings results call this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivityBase.this, pszTips, Toast.LENGTH_SHORT).show();//这里的this不是上下文
            }
        });

    }

    // 手机信号强度 0-4，无信号时为 0
    public int GetNetSingleStrength() {
        TelephonyManager telephonyManager = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
        SignalStrength signalStrength = telephonyManager.getSignalStrength();
        return signalStrength == null ? 0 : signalStrength.getLevel();
    }
    //监控电池
    private void MonitorBatteryState() {
        // Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
        // without registering anything, so nothing needs to be unregistered. The percentage is
        // computed in integer arithmetic before being stored as a float: level 57 with scale 100
        // gives 5700/100 = 57.0, and level 1 with scale 3 gives 100/3 = 33.0.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        //注册广播接受者，并传递参数；
        Intent batteryStatus = instance.registerReceiver(null, intentFilter);
        //等量
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        //最大量
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        //百分比
        dLevel = level*100/scale;
    }
    // 安装apk
    public boolean InstallAPK(String pszAPKFilePath){
        // Returns false only when an exception is thrown before launch; true means the installer
        // intent was started, not that the installation finished.
        boolean bRet = true;
        try{
            Intent install = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(pszAPKFilePath);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                Log.i(UnityDebugTag, "InstallAPK() step3-1");
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                instance.getApplicationContext().getPackageManager().getPackageInfo(instance.getPackageName(), 0);
                String dataToken = ".fileProvider";
                Uri u = FileProvider.getUriForFile(instance, dataToken, apkFile);
                install.setDataAndType(u,"application/vnd.android.package-archive");

            }
            else
            {
                install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The INSTALLAPK request code lets onActivityResult recognise the installer's return.
            startActivityForResult(install,PathCommonDefines.INSTALLAPK);
        }
        catch (Exception e){
            bRet = false;
            Log.w(UnityDebugTag, "InstallAPK() error:"+e.getMessage());
        }
        return bRet;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == PathCommonDefines.INSTALLAPK){

        }else if(requestCode == PathCommonDefines.WEIXINLOGINRET){

        }
    }
    //=====================================微信====================================================
    // 注册到微信
    private void WeiXin_Registe(String pszAppID){
        // Creates the API handle, registers the app ID and stores it in
        // PathCommonDefines.WECHAT_APP_ID, but only on the first call per activity instance; later
        // calls, even with a different ID, are ignored.
        if (m_bIfRegToWX == false)
        {
            s_pcWXAPI = WXAPIFactory.createWXAPI(this, pszAppID, true);
            s_pcWXAPI.registerApp(pszAppID);
            Log.i(UnityDebugTag, "CheckRegToWx() pszAppID:"+pszAppID);
            PathCommonDefines.WECHAT_APP_ID   = pszAppID;
            m_bIfRegToWX = true;
        }
    }
    // 登录
    public void WeiXin_Login(){
        // Requests the user-info scope with a fixed state string. sendReq only dispatches the
        // request; OnWeiXin_LoginRet is the method that forwards a login result JSON to Unity.
        Log.i(UnityDebugTag, "=============================DoLoginWeixin");
        final SendAuth.Req req=new SendAuth.Req();
        req.scope="snsapi_userinfo";
        req.state="wechat_sdk";
        s_pcWXAPI.sendReq(req);

    }
    // 打开小程序
    public void WeiXin_Xcx(String pszUserName, String pszPath){
        // Always launches the release build of the mini-program; userName and path are passed
        // through unchanged.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = pszUserName; // 填小程序原始id
        req.path = pszPath;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        s_pcWXAPI.sendReq(req);

    }
    // 分享：1 文本，2 网页，3 图片
    public void WeiXin_Share(int type, String pszTitle, String pszDesc, String pszImgPath,String pszUrl,int iScene){
        Log.i(UnityDebugTag, "WeiXin_Share:"+pszTitle+"type"+type);
        // Any type other than 1, 2 or 3 falls through the switch and sends nothing. iScene is
        // passed on to choose chat, timeline or favourites.
        switch (type) {
            case 1:
                ShareText(pszTitle,pszDesc,pszImgPath,iScene);
                break;
            case 3:
                SharePicture(pszTitle,pszDesc,pszImgPath,iScene);
                break;
            case 2:
                ShareUrl(pszTitle,pszDesc,pszImgPath,pszUrl,iScene);
                break;
        }

    }
    // 支付
    public void	WeiXin_Pay(String pszAppID,String partnerId,String pszPrepayID, String pszPackage,String pszNonceStr, String pszTimeStamp,String pszSign){
        Log.i(UnityDebugTag, "WeiXin_Pay() pszAppID:"+pszAppID
                +",partnerId:"+partnerId
                +",pszPrepayID:"+pszPrepayID
                +",pszPackage:"+pszPackage
                +",pszNonceStr:"+pszNonceStr
                +",pszTimeStamp:"+pszTimeStamp+" pszSign:"+pszSign);
        // The caller's fields are copied one-to-one into PayReq with a fixed extData. The send
        // result is only logged, so the caller gets no sign that dispatch failed.
        PayReq reqpay = new PayReq();
        reqpay.appId			= pszAppID;
        reqpay.partnerId		= partnerId;
        reqpay.prepayId			= pszPrepayID;
        reqpay.nonceStr			= pszNonceStr;
        reqpay.timeStamp		= pszTimeStamp;
        reqpay.packageValue		= pszPackage;
        reqpay.sign				= pszSign;
        reqpay.extData			= "app data";
        Log.i(UnityDebugTag, "WeiXin_Pay() pszAppID step1");
        boolean bSendResult=s_pcWXAPI.sendReq(reqpay);
        Log.i(UnityDebugTag, "WeiXin_Pay() pszAppID step2 bSendResult:"+bSendResult);
    }
    // 登录回调
    public void OnWeiXin_LoginRet(String pszRetJson){
        // Passes the JSON unchanged to OnWeiXinLoginRet on Unity's message object; the share and
        // pay variants below do the same under their own method names.
        Log.i(UnityDebugTag, "OnWeiXin_LoginRet() step1 pszRetJson:"+pszRetJson);
        UnityPlayer.UnitySendMessage(PathCommonDefines.MESSAGEOBJ_NAME, "OnWeiXinLoginRet",pszRetJson);
    }
    // 分享回调
    public void OnWeiXin_ShareRet(String pszRetJson){
        Log.i(UnityDebugTag, "OnWeiXin_ShareRet() pszRetJson:"+pszRetJson);
        UnityPlayer.UnitySendMessage(PathCommonDefines.MESSAGEOBJ_NAME, "OnWeiXinShareRet",pszRetJson);
    }
    // 支付回调
    public void OnWeiXin_PayRet(String pszRetJson){
        Log.i(UnityDebugTag, "OnWeiXin_PayRet() pszRetJson:"+pszRetJson);
        UnityPlayer.UnitySendMessage(PathCommonDefines.MESSAGEOBJ_NAME, "OnWeiXinPayRet",pszRetJson);

    }
    private void ShareText(String pszTitle,String pszText,String pszImgPath,int iScene){
        WXTextObject textObj = new WXTextObject();
        textObj.text = pszText;

        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(textObj);
        // The text serves as both the message body and its description; the title is set
        // separately.
        msg.mediaObject = textObj;
        msg.title = pszTitle;
        msg.description = pszText;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // 0 selects a chat session, 1 the timeline and 2 favourites; any other value leaves scene
        // as the Req was constructed.
        if(0 == iScene) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else if(1 == iScene){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else if(2 == iScene){
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }

        s_pcWXAPI.sendReq(req);
    }
    private void ShareUrl(String pszTitle,String pszText,String pszImgPath,String pszWebpageUrl,int iScene){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = pszWebpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = pszTitle;
        msg.description = pszText;
        // 缩略图
        if(null != pszImgPath){
            Bitmap thumb = BitmapFactory.decodeFile(pszImgPath);
            if(null != thumb){
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.PNG, 100, output);
                thumb.recycle();
                msg.thumbData = output.toByteArray();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if(0 == iScene) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else if(1 == iScene){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else if(2 == iScene){
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        s_pcWXAPI.sendReq(req);
    }
    private String getFileUri(File fileToShare ){
        // A null or missing file yields null, which SharePicture then places in imagePath.
        // Otherwise a FileProvider content URI is built, and read access is granted to the WeChat
        // package so it can open that URI.
        if (fileToShare == null || !fileToShare.exists())
        {
            return null;
        }
        Context ctx = getApplicationContext();
        //使用FileProvider获取Uri
        String dataToken =  ".fileProvider";
        Uri uri = FileProvider.getUriForFile(ctx, dataToken, fileToShare);
        ctx.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }
    private void SharePicture(String pszTitle,String pszText,String pszImgPath,int iScene){
        Log.i(UnityDebugTag, "SharePicture() step1:"+pszTitle);
        // pszImgPath is relative to the app-specific external files directory: "shot.png" resolves
        // to that directory, then a separator, then shot.png.
        String tempPath = getApplicationContext().getExternalFilesDir(null)+File.separator+pszImgPath;
        Log.i(UnityDebugTag, "SharePicture() tempPath:"+tempPath);
        File f = new File(tempPath);

        String uri = getFileUri(f);

        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = uri;
        WXMediaMessage mediaMessage = new WXMediaMessage(imageObject);
        mediaMessage.mediaObject = imageObject;
        mediaMessage.title = pszTitle;
        Log.i(UnityDebugTag, "SharePicture() step2:"+pszTitle);
        Log.i(UnityDebugTag, "SharePicture() step3:"+pszTitle);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        if(0 == iScene) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else if(1 == iScene){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else if(2 == iScene){
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        Log.i(UnityDebugTag, "SharePicture() step4:"+uri);
        s_pcWXAPI.sendReq(req);
    }
    private String buildTransaction(final String type) {
        // For example, "img" followed by the current milliseconds; a null type gives the
        // milliseconds alone. Two requests of the same type made in the same millisecond get the
        // same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    public void copyTextToClipboard(String text) throws Exception {
        // The plain-text clip carries the label "data", and the manager is kept in the static
        // clipboard field.
        clipboard = (ClipboardManager) instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("data", text);
        clipboard.setPrimaryClip(clip);
    }
    // 获取剪切板中的内容
    public String getTextFromClipboard() {
        String strRet = "null";
        clipboard = (ClipboardManager) instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only a primary clip whose description includes text/plain is read, and only its first
        // item; in every other case the literal "null" is returned.
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData clipData = clipboard.getPrimaryClip();
            ClipData.Item item = clipData.getItemAt(0);
            strRet = item.getText().toString();
        }
        return  strRet;
    }
    //=====================================唤醒====================================================
    // 唤醒
    public void Wakeup(String pszUri,String pszPara){
        Log.i(UnityDebugTag, "Wakeup() pszUri:"+pszUri+" pszPara:"+pszPara+" activeity name:");
        Log.i(UnityDebugTag, "Wakeup() getPackageName:"+instance.getPackageName()+" activity name:"+instance.toString());
        // A non-null pszPara is delivered twice, as the string extra "param" and inside the
        // "bundle" extra under "param", so the receiving app can read it either way.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pszUri));
        intent.setData(Uri.parse(pszUri) );
        if(null != pszPara){
            intent.putExtra("param", pszPara);
            Bundle b = new Bundle();
            b.putString("param", pszPara);
            intent.putExtra("bundle", b);
            Log.i(UnityDebugTag, "Wakeup() if(null != pszPara)  ");
        }

        startActivity(intent);

    }
    // 读取唤醒数据后清除
    public String GetWakeupString(){
        // The read clears the data: a launch by URI returns that URI on the first call, and later
        // calls return "null" until a new URI arrives.
        String retString = "null";
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            retString = uri.toString();
        }
        intent.setData(null);
        return retString;
    }

    public boolean IfWeiXinInstalled() {
        boolean bRet = false;
        // Scans every installed package linearly and stops at the first one whose name equals the
        // WeChat package name.
        List<PackageInfo> packageInfos = instance.getPackageManager().getInstalledPackages(0);
        //获取本机全部安装的程序
        if (packageInfos != null) {
            for ( int i = 0; i < packageInfos.size(); i++) {
                //遍历
                String packName = packageInfos.get(i).packageName;
                //获取到程序包名
                if (packName .equals("com.tencent.mm")) {
                    //对比程序包名
                    bRet = true;
                    break;
                }
            }
        }
        return  bRet;
    }
    //=====================================WIFI====================================================
    public int  ObtainWifiInfo(){
        // A null BSSID means no access point is connected, which gives 0; otherwise the RSSI is
        // bucketed into 5 levels, 0 to 4.
        int iRange = 0;
        WifiManager wifiManager = (WifiManager) instance.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if ((wifiInfo.getBSSID()) != null) {
            iRange = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
        }else{
            iRange = 0;
        }
        return iRange;
    }
}
