/*
 * Runs the first registration screen, where the user enters a phone number, an image code, an SMS
 * code and a password before handing off to the injected presenter. Four TextWatchers turn the
 * register button red and clickable only while all four fields are non-empty, and the phone and
 * password watchers also show or hide their clear buttons. Tapping the code button validates the
 * phone and image code and calls presenter.requestRandNum. onCodeSent then starts a 60-second
 * countdown whose button text blocks further requests until it ends. The presenter reads the
 * inputs back through the View2 getters.
 */
package com.obledor.mall.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.obledor.mall.util.DarkStatusBarHelper;
import com.obledor.mall.util.DateCompareUtils;
import com.obledor.mall.util.PasswordValidator;
import com.obledor.mall.util.StatusBarUtil;
import com.obledor.mall.util.ToastUtil;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.widget.VerifyCodeView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Relies on the presenter field inherited from BaseActivity, which initInjector fills through
 * Dagger before onClick can use it.
 */
public class RegisterStepOneActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View2 {

    @Bind(R.id.rl_quit)
    RelativeLayout mRlQuit;
    @Bind(R.id.btn_refresh)
    ImageButton mBtnRefresh;
    @Bind(R.id.bt_register)
    Button mBtRegister;
    @Bind(R.id.btn_code)
    Button mBtnCode;
    @Bind(R.id.btn_agreement)
    Button mAgreement;
    @Bind(R.id.inputLayout_code)
    TextInputLayout mInputLayoutCode;
    @Bind(R.id.checkbox)
    CheckBox mCheckbox;
    @Bind(R.id.inputLayout_pwd)
    TextInputLayout mInputLayoutPwd;
    @Bind(R.id.iv_xianshi)
    ImageView mIvXianshi;
    @Bind(R.id.inputLayout_phone)
    TextInputLayout mInputLayoutPhone;
    @Bind(R.id.inputLayout_photo_code)
    TextInputLayout mInputLayoutPhotoCode;
    /**
     * Loads and shows the image code from the server; init loads it once and the refresh button
     * reloads it.
     */
    @Bind(R.id.btn_photo_code)
    VerifyCodeView mPhotoCodeWebView;
    @Bind(R.id.ll_share)
    LinearLayout mLlShare;
    @Bind(R.id.tv_shareId)
    TextView mTvShareId;
    @Bind(R.id.psw_edit)
    EditText mPswEdit;


    //显示密码是否可见的判断
    private boolean passwordVisible = false;

    //是否同意协议的判断
    private boolean isAgreeAgreement = true;
    private boolean flag1 = true;
    /**
     * Taken from the "shareId" intent extra. It stays null when the extra is missing, and
     * getShareCode passes that value on unchanged.
     */
    private String shareId;
    /**
     * Created in init, started by onCodeSent and cancelled in onDestroy, so a single instance is
     * reused for every resend.
     */
    private CodeCountDownTimer timerCount;



    @Bind(R.id.relative_phone_del)
    RelativeLayout relativePhoneDel;
    @Bind(R.id.relative_pwd_del)
    RelativeLayout relativePwdDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, since the binder requires every
        // annotated id to be found. init runs last because it uses the bound fields.
        setContentView(R.layout.activity_register_step_one);
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.light_yellow_bg));
        DarkStatusBarHelper.setDarkStatusBar(this);

        init();
    }

    private void init() {
        shareId = getIntent().getStringExtra("shareId");
        // With a null or empty shareId, the share row keeps whatever visibility the layout gives
        // it.
        if (!TextUtils.isEmpty(shareId)) {
            mLlShare.setVisibility(View.VISIBLE);
            mTvShareId.setText(shareId);
        }
        // 1 * 60 * 1000 = 60000 ms in total, with onTick every 1000 ms.
        timerCount = new CodeCountDownTimer(1 * 60 * 1000, 1000); // 初始化一个60s每1s变化一次的timer
        // isAgreeAgreement starts true and changes only here, so it matches the checkbox only
        // after the first check change.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAgreeAgreement = true;

                } else {
                    isAgreeAgreement = false;
                }
            }
        });
        //设置网址
        String photoCodeUrl = ApiFactory.SERVER + "/legendshop_api/getImgCode.do";
        // Loads the first image code when the screen opens.
        mPhotoCodeWebView.loadUrl(photoCodeUrl);

        // Each TextInputLayout must wrap an EditText, because getEditText returns null otherwise
        // and these calls would throw.
        mInputLayoutPhone.getEditText().addTextChangedListener(phoneWatcher);
        mInputLayoutPhotoCode.getEditText().addTextChangedListener(photoCodeWatcher);
        mInputLayoutCode.getEditText().addTextChangedListener(codeWatcher);
        // ButterKnife.bind already attached a click listener to the register button, which makes
        // it clickable. The setClickable(false) below therefore has to come after bind so the
        // button starts disabled until a watcher enables it.
        mInputLayoutPwd.getEditText().addTextChangedListener(passwordWatcher);
        //设置是否可用
        mBtRegister.setClickable(false);
    }

    @Override
    public void initInjector() {
        // Builds the register component with a module holding this view and injects the activity,
        // supplying the presenter used by onClick.
        DaggerRegisterComponent.builder()
                .registerModule(new RegisterModule(this)).build()
                .injectRegisterStepOneActivity(this);
    }

    /**
     * Each of the four watchers applies the same rule, with s as its own field's new text and the
     * other three fields read through the getters. Example: password, image code and SMS code are
     * filled and the phone goes from "" to "1", so the button turns red and clickable; deleting
     * that "1" turns it grey and unclickable again.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //密码
            String password = getPassword();
            //图形码
            String randCode = getRandNum();
            //验证码
            String code = getCode();

            CharSequence phone = s;
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(randCode) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
                mBtRegister.setBackgroundResource(R.drawable.shape_round_bt_red);
                mBtRegister.setClickable(true);
            } else {
                mBtRegister.setBackgroundResource(R.drawable.shape_round_bt_gray);
                mBtRegister.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The phone clear button shows only while the phone field has text.
            if (TextUtils.isEmpty(s.toString())) {
                relativePhoneDel.setVisibility(View.INVISIBLE);
            } else {
                relativePhoneDel.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Same enable rule with the image code as s. This field has no clear button, so
     * afterTextChanged does nothing.
     */
    TextWatcher photoCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //密码
            String password = getPassword();
            //电话号码
            String phone = getPhone();
            //验证码
            String code = getCode();
            CharSequence randCode = s;
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(randCode)) {
                mBtRegister.setBackgroundResource(R.drawable.shape_round_bt_red);
                mBtRegister.setClickable(true);
            } else {
                mBtRegister.setBackgroundResource(R.drawable.shape_round_bt_gray);
                mBtRegister.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Same enable rule with the SMS code as s.
     */
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //密码
            String password = getPassword();
            //图形码
            String randCode = getRandNum();
            //电话
            String phone = getPhone();
            //验证码
            CharSequence code = s;
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(randCode) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                mBtRegister.setBackgroundResource(R.drawable.shape_round_bt_red);
                mBtRegister.setClickable(true);
            } else {
                mBtRegister.setBackgroundResource(R.drawable.shape_round_bt_gray);
                mBtRegister.setClickable(false);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Same enable rule with the password as s. afterTextChanged also toggles the password clear
     * button.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            //电话号码
            String phone = getPhone();
            //验证码
            String code = getCode();
            //图形码
            String randCode = getRandNum();
            CharSequence password = s;
            if (!TextUtils.isEmpty(randCode) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)) {
                mBtRegister.setBackgroundResource(R.drawable.shape_round_bt_red);
                mBtRegister.setClickable(true);
            } else {
                mBtRegister.setBackgroundResource(R.drawable.shape_round_bt_gray);
                mBtRegister.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                relativePwdDel.setVisibility(View.INVISIBLE);
            } else {
                relativePwdDel.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 注册输入检验
     */
    public boolean validateRegisterInput() {
        // Checks run in a fixed order and only the first failure is toasted. Example: a valid
        // 11-digit phone, both codes filled and password "abc12" stops at the length check with
        // the 6-16 message, and the presenter is not called.
        String phone = getPhone();
        String password = getPassword();
        String code = getCode();
        String randNum = getRandNum();
        boolean validate = false;
        // getText().toString() never yields null, so comparing with "" is enough to detect an
        // empty field.
        if ("".equals(phone)) {
            ToastUtil.showToast("请输入手机号", Toast.LENGTH_SHORT);
        } else if (phone.length() != 11) {
            ToastUtil.showToast("手机号码输入错误", Toast.LENGTH_SHORT);
        } else if ("".equals(code)) {
            ToastUtil.showToast("请输入验证码", Toast.LENGTH_SHORT);
        } else if ("".equals(randNum)) {
            ToastUtil.showToast("请输入图形码", Toast.LENGTH_SHORT);
        } else if ("".equals(password)) {
            ToastUtil.showToast("请输入密码", Toast.LENGTH_SHORT);
        } else if (password.length() < 6) {
            // The allowed password length is 6 to 16 inclusive. A 5-character password is caught
            // here and a 17-character one by the next branch, both with the same message.
            ToastUtil.showToast("密码的长度为6-16位", Toast.LENGTH_SHORT);
        } else if (password.length() > 16) {
            ToastUtil.showToast("密码的长度为6-16位", Toast.LENGTH_SHORT);
        } else if (!PasswordValidator.containsLetterAndDigit(password)) {
            // Reached only by passwords of 6-16 characters, which must also pass
            // PasswordValidator.containsLetterAndDigit.
            ToastUtil.showToast("必须同时包含字母+数字的组合", Toast.LENGTH_SHORT);
        } else {
            validate = true;
        }

        return validate;
    }

    @Override
    public String getPassword() {
        // Each getter reads the live field text at call time, so the presenter sees whatever is
        // typed when it calls.
        return mInputLayoutPwd.getEditText().getText().toString();
    }

    @Override
    public String getPhone() {
        return mInputLayoutPhone.getEditText().getText().toString();
    }

    @Override
    public String getCode() {
        return mInputLayoutCode.getEditText().getText().toString();
    }

    @Override
    public String getRandNum() {
        return mInputLayoutPhotoCode.getEditText().getText().toString();
    }

    @Override
    public String getShareCode() {
        // May return null when the screen was opened without a shareId extra.
        return shareId;
    }

    @Override
    public void onCodeSent() {
        // Starting the timer replaces the button text with the countdown on the next tick, which
        // makes the btn_code text check fail and blocks repeat requests.
        timerCount.start();
        mBtnCode.setBackgroundResource(R.drawable.sytel_code);
    }

    @OnClick({R.id.rl_quit, R.id.relative_phone_del, R.id.iv_xianshi, R.id.relative_pwd_del, R.id.btn_refresh, R.id.btn_agreement, R.id.contact_im, R.id.btn_code, R.id.bt_register, R.id.checkbox})
    public void onClick(View view) {
        // One handler serves every bound click. Checkbox clicks fall to default, because the
        // check-change listener set in init tracks agreement.
        switch (view.getId()) {
            case R.id.relative_phone_del:
                // setText("") fires phoneWatcher synchronously, which greys out the register
                // button and sets the clear button INVISIBLE. The next line then makes it GONE;
                // typing again makes it VISIBLE through the watcher.
                mInputLayoutPhone.getEditText().setText("");
                relativePhoneDel.setVisibility(View.GONE);
                break;
            case R.id.rl_quit:
                finish();
                break;
            case R.id.iv_xianshi:
                togglePasswordVisibility();
                break;

            case R.id.relative_pwd_del:
                mInputLayoutPwd.getEditText().setText("");
                relativePwdDel.setVisibility(View.GONE);
                break;
            case R.id.btn_refresh:
                Date date = new Date();
                String d = date.toString();
                // Appending the current time as the d parameter gives each tap a distinct URL for
                // the image-code request.
                mPhotoCodeWebView.loadUrl(ApiFactory.SERVER + "/legendshop_api/getImgCode.do" + "?d=" + d);
                break;
            case R.id.btn_agreement:
                // Opens the shared web screen, passing the page address and title as the extras it
                // reads.
                Intent webViewIntent = new Intent(getContext(),CommonWebActivity.class);
                webViewIntent.putExtra("ExtraWebPath","https://www.shop.example/shop_m/agreementoverlay");
                webViewIntent.putExtra("ExtraWebTitle", "网络服务和使用协议");
                startActivity(webViewIntent);
                break;
            case R.id.contact_im:   //调用系统拨号功能
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in, and the
                // user still has to place the call.
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("tel:400-1234567")));
                break;
            case R.id.btn_code:
                // The request goes out only when the button shows the send_code string. During the
                // countdown the text reads resend plus seconds, so taps are ignored until onFinish
                // restores it.
                if (validatePhoneAndPhotoCode() && mBtnCode.getText().toString().equals(this.getResources().getString(R.string.send_code))) {
                    presenter.requestRandNum();
                }
                break;
            case R.id.bt_register:
                // Input validation runs before the agreement check, so a form that is invalid and
                // unagreed shows only the validation toast.
                if (validateRegisterInput()) {
                    if (isAgreeAgreement) {
                        presenter.register();
                    } else {
                        ToastUtil.showToast("请勾选使用协议", Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证手机号码、图形码
     */
    public boolean validatePhoneAndPhotoCode() {
        // The length check comes before DateCompareUtils.isValidPhone, so only 11-character
        // numbers with a filled image code reach it.
        String phone = getPhone();
        String randNum = getRandNum();
        boolean validate = false;
        if ("".equals(phone)) {
            ToastUtil.showToast("请输入手机号码", Toast.LENGTH_SHORT);
        } else if (phone.length() != 11) {
            ToastUtil.showToast("手机号码输入错误", Toast.LENGTH_SHORT);
        } else if ("".equals(randNum)) {
            ToastUtil.showToast("请输入图形验证码", Toast.LENGTH_SHORT);
        } else if (!DateCompareUtils.isValidPhone(phone)) {
            ToastUtil.showToast("请输入正确手机号码", Toast.LENGTH_SHORT);
        } else {
            validate = true;
        }
        return validate;
    }

    /**
     * 更改密码可视化
     */
    private void togglePasswordVisibility() {
        //判断是否为明文
        if (!passwordVisible) {
            // HideReturnsTransformationMethod shows the password as plain text, and
            // PasswordTransformationMethod masks it again.
            mInputLayoutPwd.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputLayoutPwd.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The flag flips after the method is chosen, so the icon below shows the new state: the
        // visible icon after the first tap, and the hidden icon after the second.
        passwordVisible = !passwordVisible;
        mInputLayoutPwd.getEditText().postInvalidate();
        if (passwordVisible) {
            mIvXianshi.setImageResource(R.drawable.ic_xianshi);
        } else {
            mIvXianshi.setImageResource(R.drawable.ic_noxianshi);

        }
    }

    /**
     * An inner class, so its callbacks can update mBtnCode on the enclosing activity.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisUntilFinished, long countDownInterval) {
            super(millisUntilFinished, countDownInterval);
        }

        //没1000ms调用一次
        @Override
        public void onTick(long millisUntilFinished) {
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss"); //显示时间格式为00:00:00
            String time = simpleDateFormat.format(date);
            System.out.println(time);

            // Integer division drops the fraction: with 42500 ms left, the button shows the resend
            // text followed by 42s.
            mBtnCode.setText("重新发送" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restoring the send_code text is what lets the btn_code branch in onClick request a
            // new code again.
            mBtnCode.setBackgroundResource(R.drawable.sytel_code_select);
            mBtnCode.setText(RegisterStepOneActivity.this.getResources().getString(R.string.send_code));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so the timer no longer updates mBtnCode after the
        // activity is destroyed.
        if (timerCount != null) {
            timerCount.cancel();
        }
    }
}
