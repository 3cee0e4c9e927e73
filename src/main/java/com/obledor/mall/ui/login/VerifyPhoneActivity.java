/*
 * Asks for a phone number to bind, checks it with the server and passes it to
 * CompletePasswordActivity along with the weixinJson extra this screen was started with. Tapping
 * next requires a non-empty field, stores the number in mobile and calls checkMobile; the reply
 * status decides whether the next screen gets isRegType 1 or 0. A text watcher hides the delete
 * icon whenever the field becomes empty.
 */
package com.obledor.mall.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.obledor.mall.R;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.entity.ResponseBean;

import java.util.HashMap;
import java.util.Map;

public class VerifyPhoneActivity extends BaseActivity {


    @Bind(R.id.et_iphone)
    EditText mEtIphone;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    /**
     * Read from the launching intent and passed on untouched; null when the extra is absent.
     */
    private String weixinJson;
    /**
     * Set on tapping next, before checkMobile runs; gotoCompletePassword reads this field rather
     * than the argument that was checked.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white, true);
        initNavigationBar(true, "绑定手机号");
        init();
    }

    private void init() {
        Intent intent = getIntent();
        weixinJson = intent.getStringExtra("weixinJson");
        mEtIphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hidden with INVISIBLE when empty, so the icon keeps its layout space.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvDelete.setVisibility(View.INVISIBLE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires the watcher, which sets the icon INVISIBLE; the next
                // line then makes it GONE, so after a delete tap the icon ends up GONE.
                mEtIphone.setText("");
                mIvDelete.setVisibility(View.GONE);
                break;
            case R.id.next:
                mobile = mEtIphone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showErrorToast("请输入手机号");
                    return;
                }
                checkMobile(mobile);
                break;
        }
    }

    public void checkMobile(String mobile) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("isWeixin", "0");

        ApiFactory.getUserApi().verifyMobile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Observer() {
                    public void onNext(Object o) {
                        handleResponse((ResponseBean) o);
                    }

                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    public void handleResponse(ResponseBean responseBody) {
                        hideLoading();
                        String status = responseBody.getStatus();
                        // "0000" opens the next screen with isRegType 1, "1015" and "1016" both
                        // open it with 0, and any other status only shows the server's info and
                        // stays here.
                        if (status.equals("0000")) {
                            gotoCompletePassword(1);
                        } else if ("1015".equals(status)) {
                            gotoCompletePassword(0);
                        } else if ("1016".equals(status)) {
                            gotoCompletePassword(0);
                        } else {
                            showErrorToast(responseBody.getInfo());

                        }
                    }
                });

    }

    /**
     * Hands over the weixinJson payload, the stored mobile and the type flag, then finishes so
     * back navigation skips this screen.
     */
    public void gotoCompletePassword(int isRegType) {
        Intent intent = new Intent(this, CompletePasswordActivity.class);
        intent.putExtra("weixinJson", weixinJson);
        intent.putExtra("mobile", mobile);
        intent.putExtra("isRegType", isRegType);
        startActivity(intent);
        finish();
    }
}
