// Stand-in for Umeng push's on/off callback.
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String code, String description);
}
