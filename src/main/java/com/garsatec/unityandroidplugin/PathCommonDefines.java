package com.garsatec.unityandroidplugin;

/**
 * Values shared between Unity's calls and the answers sent back to Unity.
 */
public class PathCommonDefines {
    // The Unity object that receives every UnitySendMessage; set by RegisteToUnityPlugin.
    public static String MESSAGEOBJ_NAME = "";
    // The WeChat app id; set by WeiXin_Registe.
    public static String WECHAT_APP_ID = "";

    // Request codes for startActivityForResult.
    public static final int INSTALLAPK = 1;
    public static final int WEIXINLOGINRET = 2;
}
