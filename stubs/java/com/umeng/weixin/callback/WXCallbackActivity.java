// Stand-in for Umeng share's com.umeng.weixin.callback.WXCallbackActivity (not served by any
// registry): no WeChat app answers here, so the screen closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
