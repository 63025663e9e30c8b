// Stand-in for the Meizu push channel, a phone maker's service that no registry serves: it only
// logs the registration.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "register " + context.getPackageName() + " " + appId);
    }
}
