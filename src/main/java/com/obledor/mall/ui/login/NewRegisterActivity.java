/*
 * Runs the sign-up screen. It collects a phone number, a picture code, an SMS code and a password,
 * checks them locally, and hands the requests to the injected presenter through requestRandNum and
 * register, exposing the inputs through the RegisterContract.View2 getters. After setContentView
 * and view binding, init wires a shared text watcher that enables the register button only while
 * all four inputs are filled, loads the picture code, and prepares a 60 s countdown that
 * onCodeSent starts. Validation failures show a message bar that a background thread hides after 3
 * s by posting to a main-thread Handler; onDestroy interrupts that thread and cancels the
 * countdown.
 */
package com.obledor.mall.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obledor.mall.R;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.di.component.DaggerRegisterComponent;
import com.obledor.mall.di.module.RegisterModule;
import com.obledor.mall.util.DateCompareUtils;
import com.obledor.mall.util.PasswordValidator;
import com.obledor.mall.util.ToastUtil;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.widget.VerifyCodeView;

/**
 * 注册
 */
public class NewRegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View2 {

    @Bind(R.id.et_iphone)
    EditText etIphone;//手机号

    @Bind(R.id.et_password)
    EditText etPassword;//密码

    @Bind(R.id.password_img)
    ImageView passwordImg;//密码可见性

    @Bind(R.id.et_verity_code)
    EditText etVerityCode;//图形验证码

    @Bind(R.id.input_code)
    EditText inputCode;//手机验证码

    @Bind(R.id.code_btn)
    Button codeBtn;//获取验证码按钮

    @Bind(R.id.code_time)
    TextView codeTime;//验证码倒计时

    @Bind(R.id.rlayout_code)
    RelativeLayout rlayoutCode;

    @Bind(R.id.checkbox)
    CheckBox checkbox;//使用协议框

    @Bind(R.id.btn_register)
    Button btnRegister;//注册按钮

    @Bind(R.id.tx_share)
    TextView txShare;//分享码展示

    @Bind(R.id.btn_agreement)
    TextView txAgreement;

    @Bind(R.id.contact_im)
    TextView contactIm;

    @Bind(R.id.error_tet)
    TextView errorTet;

    @Bind(R.id.llayout_toast)
    LinearLayout llayoutToast;

    @Bind(R.id.relative_phone_del)
    RelativeLayout relativePhoneDel;

    @Bind(R.id.btn_photo_code)
    VerifyCodeView mPhotoCodeWebView;

    /**
     * Mirrors the agreement checkbox. It starts true and changes only through the checkbox
     * listener set in init, so register proceeds unless the user unticks the box.
     */
    private boolean agreementChecked = true;

    private boolean verifyEnabled = true;

    /**
     * Holds only the most recently started hide thread, because setErrorInfo replaces it on each
     * call; onDestroy can therefore interrupt only that one.
     */
    private HideToastThread toastThread;

    /**
     * false means etPassword masks its text. togglePasswordVisibility flips it together with the
     * transformation method and the icon.
     */
    private boolean passwordVisible = false;

    private CodeCountDownTimer codeTimer;//获取验证码倒计时类

    /**
     * Null or empty when the intent carries no shareId extra; getShareCode returns it unchanged.
     */
    private String shareId;//分享码

    /**
     * Reassigned on each showContactDialog call so that the cancel button dismisses the dialog
     * most recently shown.
     */
    private Dialog contactDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        // Binding must come before init, because init dereferences the bound fields straight away.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white, true);
        init();
    }

    private void init() {
        initTitleBar();
        //获取传过来的分享码Id
        shareId = getIntent().getStringExtra("shareId");
        // The share-code label is filled and shown only for a non-empty extra; otherwise it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(shareId)) {
            txShare.setVisibility(View.VISIBLE);
            txShare.setText("分享码 " + shareId);
        }
        // 60000 ms in total with a 1000 ms tick. The same instance is started again by onCodeSent
        // each time a code is sent.
        codeTimer = new CodeCountDownTimer(60 * 1000, 1000);//60秒倒计时
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {//选择服务和使用协议
            if (isChecked) {
                agreementChecked = true;
            } else {
                agreementChecked = false;
            }
        });
        txAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        contactIm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        etIphone.addTextChangedListener(inputWatcher);
        etVerityCode.addTextChangedListener(inputWatcher);
        inputCode.addTextChangedListener(inputWatcher);
        etPassword.addTextChangedListener(inputWatcher);

        // Starts disabled; only inputWatcher enables it again, once all four fields hold text.
        btnRegister.setClickable(false);

        // Fetches the picture-code image from the API server into the VerifyCodeView.
        mPhotoCodeWebView.loadUrl(ApiFactory.SERVER + "/legendshop_api/getImgCode.do");
        //刷新验证码（单击刷新）
        mPhotoCodeWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The reload runs on each touch event delivered to the view, and returning false
                // leaves the event unconsumed.
                mPhotoCodeWebView.reload();
                return false;
            }
        });
    }

    @Override
    public void initInjector() {
        // Builds the Dagger component with a RegisterModule wrapping this activity and injects
        // this activity's dependencies.
        DaggerRegisterComponent.builder()
                .registerModule(new RegisterModule(this)).build()
                .injectNewRegisterActivity(this);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one message is shown:
     * phone present and 11 characters long, SMS code, picture code, then a password of 6 to 16
     * characters mixing letters and digits. For example, "abc12" fails on its length of 5, while
     * "abcdefgh" passes the length check but fails the mix check.
     */
    public boolean validateRegister() {
        String phoneStr = getPhone();
        String psw = getPassword();
        String code = getCode();
        String randCode = getRandNum();
        if ("".equals(phoneStr)) {
            setErrorInfo("请输入手机号码");
            return false;
        }
        if (phoneStr.length() != 11) {
            setErrorInfo("手机号码输入错误");
            return false;
        }
        if ("".equals(code)) {
            setErrorInfo("请输入验证码");
            return false;
        }
        if ("".equals(randCode)) {
            setErrorInfo("请输入图形码");
            return false;
        }
        if ("".equals(psw)) {
            setErrorInfo("请输入密码");
            return false;
        }
        if (psw.length() < 6) {
            setErrorInfo("密码的长度为6-16位");
            return false;
        } else if (psw.length() > 16) {
            setErrorInfo("密码的长度为6-16位");
            return false;
        } else if (!PasswordValidator.containsLetterAndDigit(psw)) {
            setErrorInfo("必须同时包含字母+数字的组合");
            return false;
        }
        return true;
    }

    /**
     * Checks only what an SMS-code request needs, so the SMS code and password are not examined.
     * The isValidPhone format check runs last, after the length check has already required 11
     * characters.
     */
    public boolean validateSendCode() {
        String phoneStr = getPhone();
        String randNum = getRandNum();
        if ("".equals(phoneStr)) {
            setErrorInfo("请输入手机号码");
            return false;
        } else if (phoneStr.length() != 11) {
            setErrorInfo("手机号码输入错误");
            return false;
        } else if ("".equals(randNum)) {
            setErrorInfo("请输入图形验证码");
            return false;
        }
        if (!DateCompareUtils.isValidPhone(phoneStr)){
            setErrorInfo("请输入正确手机号码");
            return false;
        }
        return true;
    }

    /**
     * Each call starts a fresh 3 s hide thread without stopping earlier ones. If a second error
     * appears 2 s after the first, the first thread hides the bar 1 s into the second message.
     */
    private void setErrorInfo(String info) {
        llayoutToast.setVisibility(View.VISIBLE);
        errorTet.setText(info);
        toastThread = new HideToastThread();
        toastThread.start();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public String getPhone() {
        return etIphone.getText().toString();
    }

    @Override
    public String getCode() {
        return inputCode.getText().toString();
    }

    @Override
    public String getRandNum() {
        return etVerityCode.getText().toString();
    }

    @Override
    public String getShareCode() {
        return shareId;
    }

    @Override
    public void onCodeSent() {//获取到验证码的时候计时器开始计时
        // Starting the countdown swaps the send button for the countdown layout;
        // CodeCountDownTimer.onFinish swaps them back after 60 s.
        codeTimer.start();
        codeBtn.setVisibility(View.GONE);
        rlayoutCode.setVisibility(View.VISIBLE);
    }

    //验证码计时器倒计时，倒计时时间60s
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 42980 ms left shows "(42s)".
            codeTime.setText("(" + (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            rlayoutCode.setVisibility(View.GONE);
            codeBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by all four inputs, so both callbacks fire whichever field is edited.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = getPhone();
            String psw = getPassword();
            String verifyCode = getRandNum();
            String code = getCode();
            // The register button becomes clickable, with the selected background, only when
            // phone, password, picture code and SMS code are all non-empty. Emptying any one of
            // them disables it again.
            if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode) ||
                    TextUtils.isEmpty(code) || TextUtils.isEmpty(s)) {
                btnRegister.setBackgroundResource(R.drawable.btn_not_select);
                btnRegister.setClickable(false);
            } else {
                btnRegister.setBackgroundResource(R.drawable.btn_select);
                btnRegister.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the text of whichever field changed, so editing any of the four fields, not
            // just the phone field, shows or hides the phone clear button.
            if (TextUtils.isEmpty(s.toString())) {
                relativePhoneDel.setVisibility(View.INVISIBLE);
            } else {
                relativePhoneDel.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Created without a Looper argument while the activity is being constructed, so it handles
     * messages on the main thread, where view visibility may be changed.
     */
    Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Guards against the bar field being null when the delayed message arrives.
                    if (null != llayoutToast) {
                        llayoutToast.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Sleeps 3 s off the main thread, then asks toastHandler to hide the error bar with message
     * code 1.
     */
    public class HideToastThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupt, such as the one sent from onDestroy, ends the wait early, but the
                // hide message is still sent.
                e.printStackTrace();
            }
            Message message = new Message();
            message.what = 1;
            toastHandler.sendMessage(message);
        }
    }

    // 密码显示与隐藏
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            // HideReturnsTransformationMethod shows the characters as typed, while
            // PasswordTransformationMethod masks them.
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The flag flips after the transformation is applied, so the icon chosen below reflects
        // the new state.
        passwordVisible = !passwordVisible;
        etPassword.postInvalidate();
        if (passwordVisible) {
            passwordImg.setImageResource(R.drawable.ic_input_xianshi);
        } else {
            passwordImg.setImageResource(R.drawable.ic_input_noxianshi);
        }
    }

    protected void initTitleBar() {
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.navigation_bar);
        // Returns without wiring anything when the layout has no navigation bar.
        if (titleBar == null) {
            return;
        }
        LinearLayout leftBack = (LinearLayout) findViewById(R.id.ll_back);
        leftBack.setVisibility(View.VISIBLE);
        TextView titleTxt = (TextView) findViewById(R.id.tv_title);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("免费注册");
        // This replaces the click listener bound to ll_back by the view binder, which also ended
        // in finish().
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.code_btn, R.id.btn_register, R.id.password_img, R.id.btn_agreement, R.id.contact_im, R.id.relative_phone_del, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_btn: {//获取验证码
                if (validateSendCode()) {
                    // requestRandNum is called only while codeBtn's text equals the send_code
                    // string resource, and only after validateSendCode has passed.
                    if (codeBtn.getText().toString().equals(getResources().getString(R.string.send_code))) {
                        presenter.requestRandNum();
                    }
                }
                break;
            }
            case R.id.relative_phone_del://手机号删除按钮
                // Clearing the text fires inputWatcher, which disables the register button and
                // sets the clear button INVISIBLE; the next line then makes it GONE.
                etIphone.setText("");
                relativePhoneDel.setVisibility(View.GONE);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.password_img: {//密码可见性变化
                togglePasswordVisibility();
                break;
            }
            case R.id.btn_agreement: {//打开服务条款的网页
                // Passes the agreement page address and title to CommonWebActivity as the
                // ExtraWebPath and ExtraWebTitle extras.
                Intent agreementIntent = new Intent(getContext(), CommonWebActivity.class);
                agreementIntent.putExtra("ExtraWebPath", "https://www.shop.example/shop_m/agreementoverlay");
                agreementIntent.putExtra("ExtraWebTitle", "网络服务和使用协议");
                startActivity(agreementIntent);
                break;
            }
            case R.id.contact_im: //联系客服
                showContactDialog();
                break;
            case R.id.btn_register: {//注册按钮
                // The local checks come first. The agreement flag is checked only after they pass,
                // and only then does the presenter send the request.
                if (validateRegister()) {//验证手机号和密码格式，
                   if (agreementChecked){
                       presenter.register();//注册请求
                   }else {
                       ToastUtil.showToast("请勾选使用协议", Toast.LENGTH_SHORT);
                   }
                }
                break;
            }
        }
    }

    /**
     * 联系客服弹窗，确认后打开拨号界面
     */
    private void showContactDialog() {
        // A new dialog is built on every tap, and its views are looked up after show() has been
        // called.
        contactDialog = new Dialog(this, R.style.dialog);
        contactDialog.setContentView(R.layout.dialog_update);
        contactDialog.show();
        TextView textView = (TextView) contactDialog.findViewById(R.id.textView1);
        textView.setText("联系客服");
        TextView tvText = (TextView) contactDialog.findViewById(R.id.tv_update_info);
        tvText.setText("您是需要拨打tel:400-0000000 客服电话吗");
        Button btn = (Button) contactDialog.findViewById(R.id.bt_update);
        btn.setText("去拨打");
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 用intent打开拨号界面
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
                        + "400-0000000"));
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than
                // placing the call, and the dialog stays open.
                startActivity(intent);
            }
        });
        Button btnCancle = (Button) contactDialog.findViewById(R.id.bt_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                contactDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt makes the thread post its hide message at once instead of after the full 3
        // s.
        if (null != toastThread && toastThread.isAlive()) {
            toastThread.interrupt();
        }
        if (codeTimer != null) {
            // Cancelling stops onTick and onFinish from touching views after the activity is
            // destroyed.
            codeTimer.cancel();
        }
    }

}
