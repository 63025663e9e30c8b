/*
 * Callback pair through which HttpUtil reports either a request's response body or the exception
 * that ended it.
 */
package com.garsatec.unityandroidplugin;

public interface HttpCallbackListener {
    void onFinish(String response);

    void onError(Exception e);
}
