/*
 * Subclasses the imported Meizu push receiver without additions, so all of its handling is
 * inherited.
 */
package com.garsatec.unityandroidplugin;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {
}
