/*
 * Runs an HTTP GET on a new background thread and reports the outcome to an HttpCallbackListener:
 * the whole body as one string through onFinish, or any exception through onError. The call
 * returns at once, and both callbacks run on that worker thread rather than the caller's. A null
 * listener is allowed; the request still runs and its result is dropped.
 */
package com.garsatec.unityandroidplugin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    public static void sendHttpRequest(final String address, final HttpCallbackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(address);
                    connection = (HttpURLConnection)url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    connection.setDoInput(true);
                    connection.setDoOutput(false);
                    // An error status (400 and up) makes getInputStream throw, so such responses
                    // reach onError instead of onFinish; connecting and reading each time out
                    // after 8000 ms.
                    InputStream in = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine strips line terminators, so a multi-line body arrives joined with
                    // no separators; the bytes are decoded with the platform default charset.
                    while ((line =reader.readLine() ) != null) {
                        response.append(line);
                    }
                    if (listener !=null) {
                        // 回调onFinish()方法
                        listener.onFinish(response.toString());
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        // 回调onError()方法
                        listener.onError(e);
                    }
                } finally {
                    if (connection != null) {
                        // Runs on success and failure alike, so the connection is released
                        // whichever callback fired.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
