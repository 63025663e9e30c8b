/*
 * Receives WeChat's answers as intents and relays them to Unity: onCreate and onNewIntent hand
 * each intent to the shared MainActivityBase.s_pcWXAPI, which calls onResp back, and onResp builds
 * the JSON and calls the matching OnWeiXin_*Ret method on MainActivityBase.s_pcInstance. Both
 * static fields must be set before WeChat answers.
 */
package com.garsatec.unityandroidplugin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garsatec.unityandroidplugin.MainActivityBase;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat's answers reach the app here. Each answer goes to Unity as JSON of its fields,
 * through MainActivityBase, and the activity finishes.
 */
public class WXEntryActivityBase extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivityBase.s_pcWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the launch intent so that a later getIntent returns this newest answer.
        setIntent(intent);
        MainActivityBase.s_pcWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        JSONObject json = new JSONObject();
        try {
            json.put("errCode", resp.errCode);
            // JSONObject.put with a null value removes the key, so a null errStr is simply absent:
            // errCode 0 with no errStr gives {"errCode":0}.
            json.put("errStr", resp.errStr);
            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp auth = (SendAuth.Resp) resp;
                json.put("code", auth.code);
                json.put("state", auth.state);
                MainActivityBase.s_pcInstance.OnWeiXin_LoginRet(json.toString());
            } else if (resp instanceof PayResp) {
                PayResp pay = (PayResp) resp;
                json.put("prepayId", pay.prepayId);
                json.put("returnKey", pay.returnKey);
                json.put("extData", pay.extData);
                MainActivityBase.s_pcInstance.OnWeiXin_PayRet(json.toString());
            } else if (resp instanceof SendMessageToWX.Resp) {
                // Share answers carry only errCode and errStr.
                MainActivityBase.s_pcInstance.OnWeiXin_ShareRet(json.toString());
            }
        } catch (JSONException e) {
            Log.e(MainActivityBase.UnityDebugTag, e.toString());
        }
        // Finishes in every case, also after a JSON error or an answer of another type, neither of
        // which sends anything to Unity.
        finish();
    }
}
