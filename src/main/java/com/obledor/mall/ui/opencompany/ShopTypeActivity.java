/*
 * Lets the user pick a shop type: once the layout and navigation bar are set up, a tap on either
 * image opens the matching application screen and closes this one.
 */
package com.obledor.mall.ui.opencompany;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.ui.openself.OpenSelfActivity;

public class ShopTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_type);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white, true);
        initNavigationBar(true,"店铺类型");
    }

    /**
     * Each branch calls finish after startActivity, so this chooser leaves the back stack and
     * pressing back on the next screen does not return here.
     */
    @OnClick({R.id.iv_self, R.id.iv_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_self:
                startActivity(new Intent(this, OpenSelfActivity.class));
                finish();
                break;
            case R.id.iv_company:
                startActivity(new Intent(this, OpenCompanyActivity.class));
                finish();
                break;
        }
    }
}
