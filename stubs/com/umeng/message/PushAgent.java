// Stand-in for Umeng push's PushAgent: the registry serves push only with another API. One agent
// per application; it makes and keeps a device token, switches push on and off, keeps aliases
// by type and answers each call at once. It delivers no messages itself: a caller hands a message
// to getMessageHandler() or getNotificationClickHandler() as the push server would.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    // UMConfigure looks for this field to tell a push SDK of 6.2.0 or later, whose API this is.
    private static boolean isZyb;
    private static PushAgent agent;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private String deviceToken;
    private boolean enabled;
    private int displayNotificationNumber;
    private String resourcePackageName;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (agent == null || agent.context != application) {
            agent = new PushAgent(application);
        }
        return agent;
    }

    public void onAppStart() {
        Log.i(TAG, "onAppStart " + context.getPackageName());
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void register(UPushRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        enabled = true;
        Log.i(TAG, "register " + deviceToken);
        callback.onSuccess(deviceToken);
    }

    public void enable(UPushSettingCallback callback) {
        enabled = true;
        Log.i(TAG, "enable");
        callback.onSuccess();
    }

    public void disable(UPushSettingCallback callback) {
        enabled = false;
        Log.i(TAG, "disable");
        callback.onSuccess();
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        aliases.put(type, alias);
        Log.i(TAG, "addAlias " + type + " " + alias);
        callback.onMessage(true, "alias " + alias + " added under " + type);
    }
}
