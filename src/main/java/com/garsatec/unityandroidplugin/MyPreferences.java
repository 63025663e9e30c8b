/*
 * Saves the privacy-agreement consent as a boolean in a private SharedPreferences file; every
 * getInstance call builds a new wrapper, so instances share the stored value only through that
 * file.
 */
package com.garsatec.unityandroidplugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its SharedPreferences so that they outlive a restart.
 */
public class MyPreferences {
    public static final String FILE_NAME = "my_preferences";
    public static final String AGREE_PRIVACY_AGREEMENT = "agree_privacy_agreement";

    private final SharedPreferences preferences;

    private MyPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static MyPreferences getInstance(Context context) {
        return new MyPreferences(context);
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        // apply() writes the change to disk in the background.
        preferences.edit().putBoolean(AGREE_PRIVACY_AGREEMENT, agree).apply();
    }
}
