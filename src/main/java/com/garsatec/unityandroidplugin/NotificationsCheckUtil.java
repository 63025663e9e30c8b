package com.garsatec.unityandroidplugin;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationsCheckUtil {
    // Whether the user lets this app post notifications.
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
