// Stand-in for the Unity engine's UnityPlayerActivity, which no registry serves: a plain activity
// that, as the engine's does, makes a new intent the activity's intent.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
