/*
 * Shows the version list layout and closes itself when the rl_quit row is tapped. ButterKnife.bind
 * after setContentView fills rlQuit and attaches the click handler.
 */
package com.obledor.mall.ui.my.version;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;

public class VersionListfAcitvity extends BaseActivity {

    @Bind(R.id.rl_quit)
    RelativeLayout rlQuit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_list);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_quit)
    public void onViewClicked(View view) {
        // Only rl_quit is wired to this handler, so any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_quit:
                finish();
                break;
        }
    }
}
