/*
 * Shows the registration-success screen. It sets a light status bar and loads a success image into
 * the bound ImageView with Glide. Four clicks go through one switch: two close the screen, one
 * opens the dialer, and one opens LoginActivity and closes this screen.
 */
package com.obledor.mall.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obledor.mall.R;
import com.obledor.mall.util.DarkStatusBarHelper;
import com.obledor.mall.util.StatusBarUtil;

public class RegisterStepTwoActivity extends AppCompatActivity {

    @Bind(R.id.iv_welcome)
    ImageView mIvWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_two);
        // Binding must follow setContentView so the views exist, and must come before the Glide
        // call, which loads into mIvWelcome.
        ButterKnife.bind(this);
        
        // 设置状态栏颜色为浅黄色
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.light_yellow_bg));
        DarkStatusBarHelper.setDarkStatusBar(this);

        // asBitmap decodes the drawable as a still bitmap, and DiskCacheStrategy.SOURCE keeps the
        // undecoded source data in the disk cache rather than resized results.
        Glide.with(this)
                .load(R.drawable.ic_register_success)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mIvWelcome);
    }

    @OnClick({R.id.rl_quit, R.id.tv_zz, R.id.tv_kefu, R.id.bt_complete_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The quit area and tv_zz behave the same way: both only close the screen.
            case R.id.rl_quit:
                finish();
                break;
            case R.id.tv_zz:
                finish();
                break;
            case R.id.tv_kefu:
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in but does
                // not place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse("tel:400-1234567");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.bt_complete_info:
                // Login is started before finish, so this screen leaves the back stack and Back
                // from the login screen does not return here.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }
}
