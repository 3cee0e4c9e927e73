/*
 * Shows upgrade details passed in by intent. The layout, bindings, status bar and navigation bar
 * are set up first, then the content and time extras are copied into the two text views.
 */
package com.obledor.mall.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;

public class UpgradeInfoActivity extends BaseActivity {
    @Bind(R.id.tv_upgrade_content)
    TextView tvUpgradeContent;

    @Bind(R.id.time_text)
    TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_info);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white, true);
        initNavigationBar(true, "\u7cfb\u7edf\u5347\u7ea7");
        init();

    }

    private void init() {
        // A missing extra yields null, which the text view shows as empty.
        String content = getIntent().getStringExtra("content");
        String currentDate = getIntent().getStringExtra("time");
        tvUpgradeContent.setText(content);
        timeText.setText(currentDate);
    }
}
