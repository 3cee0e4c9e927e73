/*
 * Drives the login screen. A user can sign in with a phone number and password or through WEIXIN
 * authorization, or move on to registration or password recovery. Text watchers keep two flags
 * that record whether the phone and password fields hold text. These flags colour the login button
 * and gate attemptLogin, which hands off to the presenter. The presenter reaches back through the
 * LoginContract.View2 methods to read the fields, show or hide the captcha row, or open phone
 * verification. The activity is registered on the default EventBus between onCreate and onDestroy,
 * and it closes itself when an action 1 message arrives.
 */
package com.obledor.mall.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.obledor.mall.R;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.di.component.DaggerLoginComponent;
import com.obledor.mall.di.module.LoginModule;
import com.obledor.mall.event.ActionMessage;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.util.DarkStatusBarHelper;
import com.obledor.mall.util.DisplayUtil;
import com.obledor.mall.util.StatusBarUtil;
import com.obledor.mall.widget.VerifyCodeView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View2 {

    /**
     * A spacer at the top of the layout that applyStatusBarInset pushes down by the status bar
     * height.
     */
    @Bind(R.id.v_status)
    View vStatus;
    @Bind(R.id.et_iphone)
    EditText mEtIphone;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.iv_eye)
    ImageView mIvEye;
    @Bind(R.id.ll_weixin)
    LinearLayout ll_wx_login;
    @Bind(R.id.ll_code)
    LinearLayout mLlCode;
    @Bind(R.id.et_verity_code)
    EditText mEtVerityCode;
    /**
     * Shows the image code loaded in init, and any touch on it fetches a new one.
     */
    @Bind(R.id.btn_photo_code)
    VerifyCodeView mPhotoCodeWebView;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    @Bind(R.id.login)
    TextView mBtLogin;

    /**
     * 密码是否可见
     */
    private boolean passwordVisible = false;

    /**
     * 手机号是否输入
     */
    private boolean phoneFilled = false;

    /**
     * 密码是否输入
     */
    private boolean passwordFilled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must follow setContentView so that the ids resolve. Both must come before
        // applyStatusBarInset and init, which read the bound fields.
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentStatusBar(this);
        DarkStatusBarHelper.setDarkStatusBar(this);
        // Paired with unregister in onDestroy, so onLoginEvent receives messages only between the
        // two calls.
        EventBus.getDefault().register(this);
        applyStatusBarInset();
        init();
    }

    private void init() {
        // The code the user reads from this image is typed into mEtVerityCode and returned by
        // getRandNum.
        mPhotoCodeWebView.loadUrl(ApiFactory.SERVER + "/legendshop_api/getImgCode.do");
        mPhotoCodeWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event, including move and up, reloads the image. Returning false
                // leaves the event to the view's own handling.
                mPhotoCodeWebView.reload();
                return false;
            }
        });
        mEtIphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with password "abc" already entered, typing "1" sets phoneFilled, shows
                // the delete icon, and turns the button to btn_select. With no password, the
                // button stays btn_not_select.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvDelete.setVisibility(View.INVISIBLE);
                    phoneFilled = false;
                    mBtLogin.setBackgroundResource(R.drawable.btn_not_select);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                    phoneFilled = true;
                    if (passwordFilled) {
                        mBtLogin.setBackgroundResource(R.drawable.btn_select);
                    } else {
                        mBtLogin.setBackgroundResource(R.drawable.btn_not_select);
                    }
                }
                // Any phone edit hides the captcha row and clears its text, so a captcha asked for
                // one number is not reused for another. Only setCaptchaRequired shows the row
                // again.
                mLlCode.setVisibility(View.GONE);
                mEtVerityCode.setText("");
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher but leaves the captcha row alone. The button turns to
                // btn_select only when both flags are true.
                if (TextUtils.isEmpty(s.toString())) {
                    passwordFilled = false;
                    mBtLogin.setBackgroundResource(R.drawable.btn_not_select);
                } else {
                    passwordFilled = true;
                    if (phoneFilled) {
                        mBtLogin.setBackgroundResource(R.drawable.btn_select);
                    } else {
                        mBtLogin.setBackgroundResource(R.drawable.btn_not_select);
                    }
                }
            }
        });
    }

    @Override
    public void initInjector() {
        // Builds the login component with a module holding this view, then injects this activity's
        // members through it.
        DaggerLoginComponent.builder()
                .loginModule(new LoginModule(this))
                .build()
                .injectLoginActivity(this);

    }

    private void applyStatusBarInset() {
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) vStatus.getLayoutParams();
        // Edits the existing params object in place, setting a top margin equal to the status bar
        // height and zero on the other sides.
        params.setMargins(0, statusBarHeight, 0, 0);
    }

    /**
     * One handler serves all seven ids, and the switch picks the action by view id.
     */
    @OnClick({R.id.iv_eye, R.id.ll_register, R.id.fl_delete, R.id.tv_forget, R.id.iv_delete, R.id.ll_weixin, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                togglePasswordVisibility();
                break;
            case R.id.ll_register:
                Intent intent = new Intent(this, NewRegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.fl_delete:
                finish();
                break;
            case R.id.iv_delete:
                // setText first fires the phone watcher, which clears phoneFilled, hides the
                // captcha row and makes the icon INVISIBLE. The next line then makes it GONE, and
                // typing again shows it.
                mEtIphone.setText("");
                mIvDelete.setVisibility(View.GONE);
                break;
            case R.id.tv_forget:
                Intent intent2 = new Intent(this, RetrievePasswordActivity.class);
                startActivity(intent2);
                break;
            case R.id.login:
                attemptLogin();
                break;
            case R.id.ll_weixin:
                // 微信一键登录
                UMShareAPI mShareAPI = UMShareAPI.get(LoginActivity.this);
                // The result arrives in wechatAuthListener, and it depends on onActivityResult
                // forwarding activity results to this API.
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, wechatAuthListener);//授权
                break;
        }
    }

    private void attemptLogin() {
        // The checks use the watcher flags, not the field text. Phone is checked first, so with
        // both fields empty only the phone message shows.
        if (!phoneFilled) {
            showErrorToast("请填写手机号");
        } else if (!passwordFilled) {
            showErrorToast("请填写密码");
        } else {
            // No arguments are passed here. The entered values are exposed through getAccount,
            // getPassword and getRandNum.
            presenter.loginWithPassword();
        }
    }

    private void togglePasswordVisibility(){
        // A false flag means the password is hidden now, so the field switches to plain text. The
        // flag is flipped afterwards, and the icon follows its new value. Example: on the first
        // tap, false leads to plain text, the flag becomes true, and ic_input_xianshi is shown.
        if (!passwordVisible) {
            mEtPassword.setTransformationMethod(android.text.method.HideReturnsTransformationMethod.getInstance());
        } else {
            mEtPassword.setTransformationMethod(android.text.method.PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        mEtPassword.postInvalidate();
        if (passwordVisible) { // 可见
            mIvEye.setImageResource(R.drawable.ic_input_xianshi);
        } else { // 不可见
            mIvEye.setImageResource(R.drawable.ic_input_noxianshi);
        }
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    @Override
    public String getAccount() {
        return mEtIphone.getText().toString();
    }

    @Override
    public void setCaptchaRequired(boolean required) {
        // Only this method makes the captcha row visible. The phone watcher hides the row again on
        // any phone edit.
        if(required) {
            mLlCode.setVisibility(View.VISIBLE);
        }else{
            mLlCode.setVisibility(View.GONE);
        }
    }

    @Override
    public String getRandNum() {
        return mEtVerityCode.getText().toString();
    }

    @Override
    public void onSetPasswordRequired(String weixinJson) {

        // Carries the JSON under the key weixinJson for the verification screen.
        Intent intent = new Intent(this,VerifyPhoneActivity.class);
        intent.putExtra("weixinJson",weixinJson);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share API so that the authorization started from
        // ll_weixin can reach wechatAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(ActionMessage message) {
        // Only action 1 is handled: it posts CountEvent(2) and closes this screen. Other actions
        // do nothing. ThreadMode.MAIN makes finish run on the UI thread.
        switch (message.action) {
            case 1:
                EventBus.getDefault().post(new CountEvent(2));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate. Without it, the default bus keeps a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private UMAuthListener wechatAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // An empty map serializes to "{}", which is not empty, so it still goes to
            // loginWithToken. Only an empty JSON string leads to the failure toast.
            String wechatTokenJson = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map);
            if(!TextUtils.isEmpty(wechatTokenJson)) {
                presenter.loginWithToken(wechatTokenJson);
            }else{
                showErrorToast("授权失败");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
}
