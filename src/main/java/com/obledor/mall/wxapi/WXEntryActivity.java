package com.obledor.mall.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * All behaviour is inherited from WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
