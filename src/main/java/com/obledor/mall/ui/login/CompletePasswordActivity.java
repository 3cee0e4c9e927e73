/*
 * Finishes signing in a mobile number with an SMS code, optionally setting a password. init reads
 * the mobile, a WeChat JSON string and a registration type from the launching intent, and shows or
 * hides the password section. Taps route through onViewClicked. Sending a code needs the image
 * captcha text, and a "0000" reply starts a 60-second countdown that swaps the send button for a
 * timer. Completing login posts the code, password and push token; on success it stores the token,
 * mobile and chat credentials, may log into the chat client, broadcasts ActionMessage(1) and
 * closes, with finish cancelling the countdown.
 */
package com.obledor.mall.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.obledor.mall.MallApplication;
import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.entity.TokenBean;
import com.obledor.mall.event.ActionMessage;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.ToastUtil;
import com.obledor.mall.widget.VerifyCodeView;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;

public class CompletePasswordActivity extends BaseActivity {

    // 注册类型，为0时不需要设置密码
    private int regType;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.iv_eye)
    ImageView mIvEye;
    @Bind(R.id.code_btn)
    Button mCodeBtn;
    @Bind(R.id.ll_code)
    RelativeLayout mLlCode;
    @Bind(R.id.code_btn_text)
    TextView mCodeBtnText;
    @Bind(R.id.code_time)
    TextView mCodeTime;
    @Bind(R.id.llayout_pwd)
    LinearLayout llayoutPwd;
    @Bind(R.id.pwd_explain_text)
    TextView pwdExplainText;
    @Bind(R.id.et_verity_code)
    EditText mEtVerityCode;
    @Bind(R.id.btn_photo_code)
    VerifyCodeView mPhotoCodeWebView;
    /**
     * Tracks whether et_password currently shows plain text; it starts false to match hidden
     * input, and only togglePasswordVisibility flips it.
     */
    private boolean passwordVisible = false;
    /**
     * Created once in init and reused for every countdown; finish cancels it.
     */
    private CodeCountDownTimer countDownTimer;
    private String mobile;
    private String weixinJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_password);
        // Binding must follow setContentView, because the binder looks up each view in the
        // inflated layout and fails when one is missing.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white, true);
        initNavigationBar(true, "完善登录密码");
        init();
    }

    private void init() {
        // Loads the image captcha from the server's getImgCode.do endpoint into the code view.
        mPhotoCodeWebView.loadUrl(ApiFactory.SERVER + "/legendshop_api/getImgCode.do");
        mPhotoCodeWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch event reloads the captcha to fetch a fresh image; returning false
                // leaves the event to the view's normal handling.
                mPhotoCodeWebView.reload();
                return false;
            }
        });
        mobile = getIntent().getStringExtra("mobile");
        weixinJson = getIntent().getStringExtra("weixinJson");
        // A missing isRegType extra defaults to 1, the type that both shows and requires the
        // password.
        regType = getIntent().getIntExtra("isRegType",1);
        // 60000 ms in total with 1000 ms ticks gives a one-minute cooldown updated about once a
        // second.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        // Only type 0 hides the password block; any other value shows it.
        if (regType == 0) {
            llayoutPwd.setVisibility(View.GONE);
            pwdExplainText.setVisibility(View.GONE);
        } else {
            llayoutPwd.setVisibility(View.VISIBLE);
            pwdExplainText.setVisibility(View.VISIBLE);
        }
    }

    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            //password visible
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //psw hidden
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The flag is flipped after the transformation is applied, so the icon below reflects the
        // new state: hidden becomes visible and shows ic_input_xianshi.
        passwordVisible = !passwordVisible;
        //刷新
        mEtPassword.postInvalidate();
        if (passwordVisible) {
            mIvEye.setImageResource(R.drawable.ic_input_xianshi);
        } else {
            mIvEye.setImageResource(R.drawable.ic_input_noxianshi);
        }
    }

    @OnClick({R.id.code_btn, R.id.iv_eye, R.id.bt_complete})
    public void onViewClicked(View view) {
        // Clicks on ids other than these three do nothing.
        switch (view.getId()) {
            case R.id.code_btn:
                sendSmsCode();
                break;
            case R.id.iv_eye:
                togglePasswordVisibility();
                break;
            case R.id.bt_complete:
                completeLogin();
                break;
        }
    }

    public void sendSmsCode(){
        String verityCode = mEtVerityCode.getText().toString();
        // An empty captcha stops before showLoading, so there is no indicator to hide on this
        // path.
        if (TextUtils.isEmpty(verityCode)){
            showErrorToast("请输入图形验证码");
            return;
        }
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile",mobile);
        // isBindType is always sent as "0" from this screen.
        params.put("isBindType","0");
        params.put("randNum",verityCode);
        ApiFactory.getUserApi().sendSmsCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Observer<ResponseBean<TokenBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorToast(e.toString());
                        // Errors hide the indicator here, and every reply hides it in
                        // handleResult, so each outcome that reaches the observer clears it.
                        hideLoading();
                    }

                    @Override
                    public void onNext(ResponseBean<TokenBean> response) {
                        handleResult(response);
                    }

                    public void handleResult(ResponseBean<TokenBean> result) {
                        hideLoading();
                        // Only status "0000" counts as sent; any other status shows the server's
                        // info text and leaves the send button in place.
                        if (result.getStatus().equals("0000")) {
                            ToastUtil.showToast("验证码发送成功，请注意查收短信", Toast.LENGTH_SHORT);
                            startCountDown();
                        } else {
                            showErrorToast(result.getInfo());
                        }
                    }
                });
    }

    public void startCountDown() {
        // Starting the timer and hiding code_btn together means no new code can be requested until
        // onFinish shows the button again.
        countDownTimer.start();
        mLlCode.setVisibility(View.VISIBLE);
        mCodeBtn.setVisibility(View.GONE);
    }

    public void completeLogin() {
        HashMap<String, Object> maparg = new HashMap<>();
        String smsCode = mEtCode.getText().toString();
        String password = mEtPassword.getText().toString();
        // The SMS code is checked first; a password is required only when regType is 1, so type 0
        // and any other type continue, and the possibly empty password is still sent.
        if (TextUtils.isEmpty(smsCode)) {
            showErrorToast("请输入验证码");
            return;
        } else if (regType == 1 && TextUtils.isEmpty(password)) {
            showErrorToast("请输入密码");
            return;
        }
        maparg.put("mobile", mobile);
        maparg.put("password", password);
        maparg.put("mobileCode", smsCode);
        String token = XGPushConfig.getToken(getContext());
        // The push token is added only when non-empty; otherwise the usertoken key is left out
        // entirely.
        if (!TextUtils.isEmpty(token)) {
            maparg.put("usertoken", token);
        }
        maparg.put("jsonString", weixinJson);
        maparg.put("mobiletype", "1");
        // isRegType is sent as an Integer, unlike mobiletype, which is the string "1".
        maparg.put("isRegType", regType);
        // Unlike sendSmsCode, this request shows no loading indicator.
        ApiFactory.getUserApi().completeLogin(maparg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Observer<ResponseBean<TokenBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures are shown as the exception's toString text.
                        showErrorToast(e.toString());
                    }

                    @Override
                    public void onNext(ResponseBean<TokenBean> response) {
                        handleResult(response);
                    }

                    public void handleResult(ResponseBean<TokenBean> result) {
                        if (result.getStatus().equals("0000")) {
                            // The login token comes from getParamer().getLoginToken() and is saved
                            // before the rest of the login state.
                            PrefsStore.saveToken(result.getParamer().getLoginToken());
                            PrefsStore.setUserMobile(MallApplication.getInstance(),mobile);

                            //设置即时聊天用户id
                            String userHxName = "mfsc"+mobile.substring(3, mobile.length());
                            PrefsStore.setHxUserName(MallApplication.getInstance(), userHxName);
                            PrefsStore.setHxUserPwd(MallApplication.getInstance(), "<hx-password>");

                            // Chat login runs only when the client has no earlier session;
                            // otherwise the credentials are stored but not used here.
                            if (!ChatClient.getInstance().isLoggedInBefore()) {
                                loginChatClient();
                            }

                            showErrorToast("登录成功");
                            // ActionMessage(1) is posted before finish so that subscribers learn
                            // of the completed login.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ActionMessage(1));
                            finish();
                        } else {
                            showErrorToast(result.getInfo());
                        }
                    }
                });
    }

    /**
     * Reads back the chat credentials that completeLogin just stored; if either is empty, the
     * login is skipped, and the callback ignores success, error and progress alike.
     */
    public void loginChatClient() {
        String hxUserName = PrefsStore.getHxUserName(MallApplication.getInstance());
        String hxUserPwd = PrefsStore.getHxUserPwd(MallApplication.getInstance());

        if (!"".equals(hxUserName) && !"".equals(hxUserPwd)){
            ChatClient.getInstance().login(hxUserName, hxUserPwd, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    @Override
    public void finish() {
        // The null check covers a finish before init has created the timer; cancelling stops
        // further ticks from updating this closing screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.finish();
    }

    /**
     * 内部类计数器
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms left shows "(42s)".
            mCodeTime.setText("(" + millisUntilFinished / 1000 + "s" + ")");
        }

        @Override
        public void onFinish() {
            // Restores the send button that startCountDown hid and hides the timer row.
            mLlCode.setVisibility(View.GONE);
            mCodeBtn.setVisibility(View.VISIBLE);
        }
    }

}
