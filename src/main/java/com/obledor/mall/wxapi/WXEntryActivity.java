package com.obledor.mall.wxapi;

import com.umeng.weixin.a.a_2;

/**
 * All behaviour is inherited from a_2.
 */
public class WXEntryActivity extends a_2 {
}
