/*
 * Runs the password-reset screen. The user enters a phone number, an image code loaded from the
 * server, an SMS code, a new password and its confirmation, and the activity passes sending and
 * submitting to an injected presenter. The getters implement the view contract and return trimmed
 * field values. Two text watchers enable the submit button only while all five fields are
 * non-empty. Failed checks show a notice that a background thread hides three seconds later
 * through a main-thread Handler, and a 60-second countdown takes the send button's place after a
 * code is sent.
 */
package com.obledor.mall.ui.login;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obledor.mall.MallApplication;
import com.obledor.mall.R;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.di.component.DaggerRetrievePasswordComponent;
import com.obledor.mall.di.module.RetrievePasswordModule;
import com.obledor.mall.util.DateCompareUtils;
import com.obledor.mall.util.NetworkUtil;
import com.obledor.mall.util.PasswordValidator;
import com.obledor.mall.widget.VerifyCodeView;

/**
 * 重置密码页面
 */
public class RetrievePasswordActivity extends BaseActivity<ResetPasswordPresenter> implements
        ResetPasswordContract.View2 {
    @Bind(R.id.et_iphone)
    EditText et_phone_num;
    @Bind(R.id.et_code)
    EditText et_vrifi_code;
    @Bind(R.id.et_new_password)
    EditText et_new_pw;
    @Bind(R.id.et_sure_password)
    EditText et_sure_pw;
    @Bind(R.id.tv_send_code)
    TextView tv_send_code;
    @Bind(R.id.tv_code)
    TextView show_time;
    @Bind(R.id.btn_find_pw)
    Button btn_find_pw;
    //页面标题
    @Bind(R.id.tv_title)
    TextView tv_top_center_title;
    //显示错误提示
    @Bind(R.id.tv_pw_diff)
    TextView tv_shoe_err;
    @Bind(R.id.rl_pw_notice)
    LinearLayout rl_notice_show;
    @Bind(R.id.iv_new_pw)
    ImageView imageView_new_pw;
    @Bind(R.id.iv_sure_pw)
    ImageView iv_sure_pw;
    @Bind(R.id.iv_phone_del)
    ImageView iv_phone_del;

    private String sendCodeText;
    /**
     * Holds only the most recently started notice thread; onDestroy interrupts that one.
     */
    private DelayedNoticeThread noticeThread;

    private CodeCountDownTimer countDownTimer;  // 倒计时
    /**
     * Starting length of the send-code countdown, in milliseconds; init passes it to the timer
     * with a 1000 ms tick.
     */
    private long countDownMillis = 60000;  // 初始化倒计时60s

    /**
     * true while the field shows asterisks; each tap on the eye icon flips it together with the
     * icon and the transformation.
     */
    private boolean newPwHidden = true;  // 密码是否隐藏
    private boolean surePwHidden = true;  // 密码是否隐藏

    @Bind(R.id.et_verity_code)
    EditText etVerityCode;
    @Bind(R.id.btn_photo_code)
    VerifyCodeView mPhotoCodeWebView;

    @OnClick(R.id.btn_photo_code)
    public void onViewClicked() {
    }

    /**
     * 延时隐藏提示
     */
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the Handler, the activity's thread, so it may change
        // views. Message 1 comes from DelayedNoticeThread and hides the notice bar.
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The message arrives three seconds after it is posted, so the view field may
                    // already be null by then; the check prevents a NullPointerException.
                    if (null != rl_notice_show) {
                        rl_notice_show.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        setStatusBarColor(R.color.white, true);
        // Binding must follow setContentView and come before init, which uses the bound views
        // right away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tv_top_center_title.setText(getResources().getString(R.string.find_pw));
        sendCodeText = tv_send_code.getText().toString();
        // The timer is created once here and restarted by onCodeSent, so every send counts down
        // from the full 60 seconds.
        countDownTimer = new CodeCountDownTimer(countDownMillis, 1000);
        et_phone_num.setTextColor(getResources().getColor(R.color.white));
        et_new_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        et_sure_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        // maskPassword runs after setInputType, so the asterisk transformation is the last one
        // installed on each password field.
        maskPassword(et_new_pw);
        maskPassword(et_sure_pw);
        // The phone field gets its own watcher, which also shows and hides the clear icon; the
        // other four fields share commonTextWatcher.
        et_phone_num.addTextChangedListener(phoneTextWatcher);
        et_vrifi_code.addTextChangedListener(commonTextWatcher);
        et_new_pw.addTextChangedListener(commonTextWatcher);
        et_sure_pw.addTextChangedListener(commonTextWatcher);
        etVerityCode.addTextChangedListener(commonTextWatcher);
        // The image code is fetched from the server path on ApiFactory.SERVER, and the value the
        // user types from it is read back through getRandNum.
        mPhotoCodeWebView.loadUrl(ApiFactory.SERVER + "/legendshop_api/getImgCode.do");
        mPhotoCodeWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each touch reloads the image to get a new code. Returning false leaves the event
                // unconsumed, so the view still handles it normally.
                mPhotoCodeWebView.reload();
                return false;
            }
        });
    }

    /**
     * 获取输入的手机号码
     */
    @Override
    public String getPhone() {
        // Non-empty text is trimmed, so an entry of only spaces becomes an empty string. For
        // example, "   " gives "", and the later empty checks then treat the field as blank.
        return TextUtils.isEmpty(et_phone_num.getText().toString()) ? et_phone_num.getText()
                .toString() : et_phone_num.getText().toString().trim();
    }

    @Override
    public String getRandNum() {
        // Follows the same trim rule as getPhone, for the image code field.
        return TextUtils.isEmpty(etVerityCode.getText().toString()) ? etVerityCode.getText()
                .toString() : etVerityCode.getText().toString().trim();
    }

    /**
     * 获取输入的验证码
     */
    @Override
    public String getMobileCode() {
        return TextUtils.isEmpty(et_vrifi_code.getText().toString()) ? et_vrifi_code.getText()
                .toString() : et_vrifi_code.getText().toString().trim();
    }

    /**
     * 获取输入的新密码
     */
    @Override
    public String getNewPassword() {
        return TextUtils.isEmpty(et_new_pw.getText().toString()) ? et_new_pw.getText()
                .toString() : et_new_pw.getText().toString().trim();
    }

    /**
     * 获取输入的确认密码
     */
    @Override
    public String getConfirmPassword() {
        return TextUtils.isEmpty(et_sure_pw.getText().toString()) ? et_sure_pw.getText()
                .toString() : et_sure_pw.getText().toString().trim();
    }

    /**
     * 发送完验证码之后
     */
    @Override
    public void onCodeSent() {
        // The send button is hidden while the timer runs. CodeCountDownTimer shows the remaining
        // time in show_time and brings the button back when it finishes.
        tv_send_code.setVisibility(View.GONE);
        countDownTimer.start();
    }

    @OnClick({ R.id.ll_back, R.id.iv_phone_del, R.id.tv_send_code, R.id.iv_new_pw, R.id.iv_sure_pw,
            R.id.btn_find_pw })
    public void onClik(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_phone_del:  //清空手机号码
                // Clearing the text fires phoneTextWatcher, whose onTextChanged shows the clear
                // icon again, so the next line must come after this one to leave it hidden.
                et_phone_num.setText("");
                iv_phone_del.setVisibility(View.GONE);
                break;
            case R.id.tv_send_code:  //点击获取验证码
                if (checkSendCodeInput()) {
                    // A code is requested only when the button shows its default label text, after
                    // checkSendCodeInput has passed.
                    if ("获取验证码".equals(tv_send_code.getText().toString())) {
                        presenter.sendResetCode();
                    }
                }
                break;
            case R.id.iv_new_pw:  //新密码隐藏和显示text切换
                if (newPwHidden) {
                    imageView_new_pw.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.icon_eyes_open));
                    // HideReturnsTransformationMethod shows the plain characters. The cursor is
                    // then moved to the length of the trimmed value, because changing the
                    // transformation can move it.
                    et_new_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_new_pw.setSelection(getNewPassword().length());
                    newPwHidden = !newPwHidden;
                } else {
                    imageView_new_pw.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.icon_eyes_close));
                    maskPassword(et_new_pw);
                    et_new_pw.setSelection(getNewPassword().length());
                    newPwHidden = !newPwHidden;
                }
                break;
            case R.id.iv_sure_pw: //确认密码隐藏和显示text切换
                if (surePwHidden) {
                    iv_sure_pw.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.icon_eyes_open));
                    // Here the cursor is set before the transformation changes, the reverse of the
                    // new-password branch.
                    et_sure_pw.setSelection(getConfirmPassword().length());
                    et_sure_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    surePwHidden = !surePwHidden;
                } else {
                    iv_sure_pw.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.icon_eyes_close));
                    maskPassword(et_sure_pw);
                    et_sure_pw.setSelection(getConfirmPassword().length());
                    surePwHidden = !surePwHidden;
                }
                break;
            case R.id.btn_find_pw:  //确认提交重置密码信息
                // Local checks run first, and the presenter is called only when they all pass. A
                // failure shows its notice instead.
                if (validateRetrieveInput()) {
                    presenter.resetPassword();
                }
                break;
        }
    }

    // 用DI主动注入Presenter对象
    @Override
    public void initInjector() {
        // Builds the Dagger component with a module given this activity as its view, then injects
        // the activity's presenter.
        DaggerRetrievePasswordComponent.builder().retrievePasswordModule(new RetrievePasswordModule
                (this)).build().injectRetrievePasswordActivity(this);
    }

    /**
     * 发送验证码前检测手机号、图片验证码和网络是否可用
     */
    private boolean checkSendCodeInput() {
        // Checks run in order and the first failure shows its notice and returns false. For
        // example, "1381234" is not empty but has 7 characters, so it stops at the length check.
        // Only when all five checks pass is the result true.
        boolean flag = false;
        if (TextUtils.isEmpty(getPhone())) {
            showNotice("请输入手机号码");
        } else  if(getPhone().length()!=11){
            showNotice("手机号码输入错误");
        }  else  if (!DateCompareUtils.isValidPhoneNumber(getPhone())) {
            showNotice("请输入正确手机号码");
        } else if (TextUtils.isEmpty(getRandNum())) {
            showNotice("请输入图片验证码");
        } else if (!NetworkUtil.isNetworkAvailable(MallApplication.getInstance())) {
            showNotice("暂无网络,请确认网络连接");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 显示提示
     */
    private void showNotice(String value) {
        // Each call starts a new three-second thread, so the bar stays visible until the earliest
        // pending hide message arrives.
        rl_notice_show.setVisibility(View.VISIBLE);
        tv_shoe_err.setText(value);
        noticeThread = new DelayedNoticeThread();
        noticeThread.start();
    }

    /**
     * 找回密码页检测传入值是否合法
     */
    public boolean validateRetrieveInput() {
        // Unlike checkSendCodeInput, this check does not look at the image code, the phone number
        // pattern or the network. Passwords must be 6 to 16 characters and pass
        // PasswordValidator.containsLetterAndDigit. For example, "abc12" fails on length, and
        // "abc123" with a confirmation of "abc124" fails on the match check.
        String phoneNumber = getPhone();
        String mobileCode = getMobileCode();
        String password = getNewPassword();
        String repeatPassword = getConfirmPassword();
        boolean flag = false;
        if (TextUtils.isEmpty(phoneNumber)) {
            showNotice("请输入手机号");
        } else if(phoneNumber.length()!=11){
            showNotice("手机号码输入错误");
        } else if (TextUtils.isEmpty(mobileCode)) {
            showNotice("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showNotice("请输入新密码");
        } else if (password.length() < 6) {
            showNotice("密码的长度为6-16位");
        } else if (password.length() > 16) {
            showNotice("密码的长度为6-16位");
        } else if (!PasswordValidator.containsLetterAndDigit(password)) {
            showNotice("必须同时包含字母+数字的组合");
        } else if (TextUtils.isEmpty(repeatPassword)) {
            showNotice("请输入确认密码");
        } else if (!password.equals(repeatPassword)) {
            showNotice("请确认新密码和确认密码一致");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 禁用提交按钮
     */
    private void disableSubmitButton() {
        btn_find_pw.setEnabled(false);
        // Swapping the background shows the disabled state, since setEnabled alone does not change
        // the drawable.
        btn_find_pw.setBackground(getResources().getDrawable(R.drawable.btn_unselected_show));
    }

    /**
     * 启用提交按钮
     */
    private void enableSubmitButton() {
        btn_find_pw.setEnabled(true);
        btn_find_pw.setBackground(getResources().getDrawable(R.drawable.btn_selected_show));
    }

    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Hides the clear icon before each edit, and onTextChanged shows it again.
            iv_phone_del.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String account = getPhone();
            String code = getMobileCode();
            String newPw = getNewPassword();
            String sure_pw = getConfirmPassword();
            String randCode = getRandNum();
            // The button is enabled only when all five trimmed values are non-empty. Any change in
            // any field recomputes this from every field, not just the edited one.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code) || TextUtils.isEmpty
                    (newPw) || TextUtils.isEmpty(sure_pw) || TextUtils.isEmpty(randCode)) {
                disableSubmitButton();
            } else {
                enableSubmitButton();
            }
            // The icon is shown after every change, including one that leaves the field empty.
            iv_phone_del.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    TextWatcher commonTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same rule as the phone watcher, without the clear icon.
            String account = getPhone();
            String code = getMobileCode();
            String newPw = getNewPassword();
            String sure_pw = getConfirmPassword();
            String randCode = getRandNum();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code) || TextUtils.isEmpty
                    (newPw) || TextUtils.isEmpty(sure_pw) || TextUtils.isEmpty(randCode)) {
                disableSubmitButton();
            } else {
                enableSubmitButton();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 延时提示
     */
    class DelayedNoticeThread extends Thread {

        @Override
        public void run() {
            //在这里延迟3秒
            try {
                // Runs off the main thread, so sleeping does not block the screen. The message is
                // then passed to mHandler, which updates the view on the activity's thread.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupt from onDestroy ends the sleep early, but the message below is still
                // sent, which is why the handler checks for null.
                e.printStackTrace();
            }
            Message bm = new Message();
            bm.what = 1;
            mHandler.sendMessage(bm);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (noticeThread != null) {
            if (noticeThread.isAlive()) {
                noticeThread.interrupt();  // 中断延时提示线程
            }
        }
    }

    // 自定义CountDownTimer
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // CountDownTimer calls this on the thread that started it, so views can be changed
            // here. The seconds use integer division; for example, 42500 ms left shows "42s".
            show_time.setVisibility(View.VISIBLE);
            show_time.setText("获取验证码\n" +
                    (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Brings back the send button and hides the countdown label, reversing onCodeSent.
            tv_send_code.setVisibility(View.VISIBLE);
            show_time.setVisibility(View.GONE);
        }
    }

    /**
     * 以*号隐藏密码
     */
    public void maskPassword(EditText editText) {
        // A new PasswordMaskTransformation is created for each call, so each field gets its own
        // instance.
        editText.setTransformationMethod(new PasswordMaskTransformation());
    }

    /**
     * Replaces the platform's masking with a view in which every character reads as '*'. The
     * length stays the same as the real text, so the cursor and selection positions still match.
     */
    public class PasswordMaskTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        private class MaskedCharSequence implements CharSequence {
            private CharSequence original;

            public MaskedCharSequence(CharSequence original) {
                this.original = original;
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public int length() {
                return original.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return original.subSequence(start, end);
            }
        }
    }
}
