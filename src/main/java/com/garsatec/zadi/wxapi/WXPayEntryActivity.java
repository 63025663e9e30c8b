/*
 * Activity with no code of its own that inherits all behaviour from WXPayEntryActivityBase.
 */
package com.garsatec.zadi.wxapi;

import com.garsatec.unityandroidplugin.wxapi.WXPayEntryActivityBase;

public class WXPayEntryActivity extends WXPayEntryActivityBase {
}
