// Stand-in for the Xiaomi push channel, a phone maker's service that no registry serves: it only
// logs the registration.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "register " + context.getPackageName() + " " + appId);
    }
}
