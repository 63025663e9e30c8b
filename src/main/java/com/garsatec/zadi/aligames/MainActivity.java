/*
 * Unity activity that connects the game to the UC game SDK for login, payment and exit, and to the
 * NGA SDK for video ads. onCreate registers the receiver field with the UC SDK, then initializes
 * NGA and then UC, and onDestroy unregisters the receiver. The public methods login, doPay and
 * loadVideo only start SDK flows. Their results arrive later through receiver or mAdListener,
 * which pass outcomes to Unity with UnitySendMessage on the object
 * PathCommonDefines.MESSAGEOBJ_NAME. Back presses go through the UC exit flow, which ends in
 * exitApp when the SDK reports exit or throws.
 */
package com.garsatec.zadi.aligames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.uc.gamesdk.UCGameSdk;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.garsatec.unityandroidplugin.PathCommonDefines;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Log tag shared by every log call here, including the calls inside the listener and the
     * receiver.
     */
    private String TAG = "ucgamesasdk";

    /**
     * Set in onReadyAd and cleared in onCloseAd, so it is non-null only while an ad is ready or
     * showing.
     */
    private NGAVideoController mController;
    /**
     * loadAd attaches this listener to each request, so a ready ad is shown at once from onReadyAd
     * with no further call.
     */
    NGAVideoListener mAdListener = new NGAVideoListener() {
        @Override
        public void onRequestAd() {
            //广告请求的回调
            Log.i(TAG, "onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T t) {
            // The cast holds because loadAd requests ads only through NGAVideoProperties.
            mController = (NGAVideoController) t;
            Log.i(TAG, "onReadyAd");
            mController.showAd();
        }

        @Override
        public void onShowAd() {
            //广告展示成功回调接口。
            Log.i(TAG, "onShowAd");
        }

        @Override
        public void onCompletedAd() {
            //视频播放完成的回调，可以对播放进行奖励等处理
            Log.i(TAG, "onCompletedAd");
            // This is the only message Unity gets about a video; closing early or an error sends
            // nothing to Unity.
            UnityPlayer.UnitySendMessage(PathCommonDefines.MESSAGEOBJ_NAME, "OnOPPOVideoFinish", "success");
        }

        @Override
        public void onClickAd() {
            //广告点击时的回调接口。
            Log.i(TAG, "onClickAd");
        }

        @Override
        public void onCloseAd() {
            //广告关闭的回调接口，开发者可在该回调中做一些逻辑处理
            mController = null;
            Log.i(TAG, "onCloseAd");
        }

        @Override
        public void onErrorAd(int code, String msg) {
            // 错误回调接口
            Log.i(TAG, "onErrorAd code=" + code);
        }
    };

    /**
     * Builds video properties from the given activity and fixed IDs, then asks the NGA SDK to
     * load; the outcome reaches the caller only through mAdListener.
     */
    public void loadAd(Activity a) {
        final String APP_ID = "YOUR_APP_ID";//your application ID
        final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";//广告 ID
        NGAVideoProperties nadVideoProperties = new NGAVideoProperties(a, APP_ID, PLACEMENT_ID);
        nadVideoProperties.setListener(mAdListener);
        NGASDKFactory.getNGASDK().loadAd(nadVideoProperties);
    }

    /**
     * No-argument form of loadAd bound to this activity.
     */
    public void loadVideo() {
        loadAd(MainActivity.this);
    }

    /**
     * Initializes the NGA SDK with the app ID; onCreate calls it before ucSdkInit, and its
     * callback does nothing on success and only prints the stack trace on failure.
     */
    private static void initSdk(Activity activity, NGASDK.InitCallback callback) {
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");// 您的在 OPPO 联盟侧申请的应用 ID
        ngasdk.init(activity, params, callback);
    }
    private SDKEventReceiver receiver = new SDKEventReceiver() {

        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            // Toasts must be shown on the UI thread, so each handler posts its UI work with
            // runOnUiThread instead of relying on the thread the SDK calls from.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or null sid takes the offline branch, which only shows a toast;
                    // only a non-empty sid is forwarded to Unity as "OnUcLoginRet".
                    if (TextUtils.isEmpty(sid)) {
                        Toast.makeText(MainActivity.this, ">> 离线登录成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.this, ">> 用户登录成功", Toast.LENGTH_LONG).show();
                        UnityPlayer.UnitySendMessage(PathCommonDefines.MESSAGEOBJ_NAME, "OnUcLoginRet", sid);
                    }
                }
            });
        }



        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, ">> 登录失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Subscribe(event = 1)
        private void onInitSucc() {
            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, ">> 初始化失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        // The runnable reads only "response", so adding "result" to the same bundle afterwards on
        // the calling thread does not change what Unity receives.
        @Subscribe(event = 7)
        private void onPaySucc(final Bundle data) {
            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, ">> 支付成功", Toast.LENGTH_LONG).show();
                    Log.d(TAG, "此处为支付成功回调: callback data = " + data.getString("response"));
                    // Unity receives the raw "response" string as "OnUcPayRet"; the failure
                    // handler below sends nothing to Unity.
                    UnityPlayer.UnitySendMessage(PathCommonDefines.MESSAGEOBJ_NAME, "OnUcPayRet", data.getString("response"));
                }
            });
            data.getString("response");
            data.putString("result", "00"); // 常量00表示支付成功
            Log.d(TAG, "pay succ" + data);
        }

        @Subscribe(event = 8)
        private void onPayFail(String msg) {
            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, ">> 支付失败", Toast.LENGTH_LONG).show();
                }
            });
            Log.d(TAG, "pay exit");
        }

        // Unlike the other handlers, this one calls exitApp directly rather than through
        // runOnUiThread.
        @Subscribe(event = 15)
        private void onExit(String msg) {
            Log.d(TAG, "ON_EXIT_SUCC");
            exitApp();
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before ucSdkInit lets the receiver catch events raised during
        // initialization.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

        initSdk(this, new NGASDK.InitCallback() {
            @Override
            public void success() {

            }

            @Override
            public void fail(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        ucSdkInit();


    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops handlers from running against an activity
        // that is being destroyed.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        super.onDestroy();
    }


    private void ucSdkInit() {
        ParamInfo gameParamInfo = new ParamInfo();
        int gameId = 0; // 接入时请使用分配的游戏ID

        gameParamInfo.setGameId(gameId);
        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE); // 游戏横竖屏模式，必须与游戏后台设置一致
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);

        try {
            // Only AliLackActivityException is caught here; whether init succeeded is reported
            // later through the receiver's event 1 or 2 handlers.
            UCGameSdk.defaultSdk().initSdk(this, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    // 登录接口
    public void login() {
        try {
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("offline_login", false); // 设置是否允许离线登录
            // The login result comes back through the receiver's event 4 or 5 handler, not from
            // this call.
            UCGameSdk.defaultSdk().login(this, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }


    // 退出SDK，出现异常时直接退出游戏
    public void exit(View view) {
        // If the SDK exit call throws, the app exits at once; otherwise exitApp runs only when the
        // receiver's event 15 handler fires, and event 16 leaves the app running.
        try {
            UCGameSdk.defaultSdk().exit(this, null);
        } catch (Exception e) {
            e.printStackTrace();
            exitApp();
        }

    }

    // 回到桌面并结束进程
    private void exitApp() {
        // The activity is finished and the home screen started before killProcess, which must come
        // last because nothing after it runs.
        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    @Override
    public void onBackPressed() {
        // Back never just closes the activity; it always goes through exit, whose view parameter
        // is not read, so null is passed.
        exit(null);
    }

    private String formatDate(long timeStamp, String format) {
        // A new formatter is built per call, so concurrent calls share no formatter state; the
        // pattern comes only from the format argument.
        SimpleDateFormat formatter = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        formatter.applyPattern(format);
        return formatter.format(timeStamp);
    }



    // 支付接口
    public void doPay(int amount, String order_no) {

        //待支付订单信息
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("app_name", "咋地吉林麻将");
        sdkParams.put("product_name", "钻石");
        // amount is stored as an int exactly as passed, and order_no is sent as "cp_order_id".
        sdkParams.put("order_amount", amount);
        sdkParams.put("cp_order_id", order_no);
        try {
            // The pay result is reported through the receiver's event 7 or 8 handler; if this call
            // throws, the exception is only logged and Unity receives no message.
            UCGameSdk.defaultSdk().pay(this, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "charge failed" + " - " + "Exception: " + e.toString()
                    + "\n");
        }

    }

}
