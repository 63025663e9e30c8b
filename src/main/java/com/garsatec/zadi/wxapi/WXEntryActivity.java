/*
 * Activity with no code of its own that inherits all behaviour from WXEntryActivityBase.
 */
package com.garsatec.zadi.wxapi;

import com.garsatec.unityandroidplugin.wxapi.WXEntryActivityBase;

public class WXEntryActivity extends WXEntryActivityBase {
}
