package com.obledor.mall.ui.hxcec;

import com.hyphenate.helpdesk.easeui.ui.BaseActivity;

/**
 * Base of the app's customer-service screens that are not the chat itself (CecLoginActivity).
 */
public class HxBaseActivity extends BaseActivity {
}
