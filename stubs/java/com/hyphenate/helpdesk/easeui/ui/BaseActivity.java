// Stand-in for Hyphenate helpdesk EaseUI's ui.BaseActivity (not served by any registry): the base of
// chat screens, a support FragmentActivity.
package com.hyphenate.helpdesk.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
