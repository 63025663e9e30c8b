package com.garsatec.unityandroidplugin.wxapi;

/**
 * WeChat's pay answers; WXEntryActivityBase turns a PayResp into OnWeiXin_PayRet.
 */
public class WXPayEntryActivityBase extends WXEntryActivityBase {
}
