/*
 * Backs the registration screen with three requests: requestRandNum checks the phone number and,
 * when the server accepts it, chains into sendSmsCode, which requests an SMS code and signals the
 * view through onCodeSent; register then submits phone, password, code and captcha value. Every
 * reply arrives as a raw body that is read once and parsed as JSON, where a "status" of "0000"
 * means success and any other status toasts the server's "info" text. A successful registration
 * stores the chat account, mobile number and login token in PrefsStore, posts ActionMessage(1) on
 * EventBus and closes the screen.
 */
package com.obledor.mall.ui.login;

import android.text.TextUtils;
import android.widget.Toast;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.obledor.mall.MallApplication;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.event.ActionMessage;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.ToastUtil;
import com.tencent.android.tpush.XGPushConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter implements RegisterContract.Presenter {
    /**
     * Source of every request input and target of the loading, toast and navigation calls.
     */
    private final RegisterContract.View2 view;

    public RegisterPresenter(RegisterContract.View2 view) {
        this.view = view;
    }

    /**
     * The push token is put unconditionally as usertoken, while shareCode is added only when
     * non-empty.
     */
    public void register() {
        String password = view.getPassword();
        String phone = view.getPhone();
        String code = view.getCode();
        String randNum = view.getRandNum();
        Map<String, String> params = new HashMap<>();
        // The phone number doubles as the initial nickname.
        params.put("nickName", phone);
        params.put("mobile", phone);
        params.put("usertoken", XGPushConfig.getToken(view.getContext()));
        params.put("password", password);
        params.put("randNum", randNum);
        params.put("mobileCode", code);
        params.put("mobiletype", "1");
        String shareCode=view.getShareCode();
        if(!TextUtils.isEmpty(shareCode)){
            params.put("shareCode",shareCode);
        }
        view.showLoading();
        ApiFactory.getAccountApi().register(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ResponseBody) response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the spinner and returns the view to its content
                        // state without a message.
                        view.hideLoading();
                        view.showContent();
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        view.hideLoading();
                        try {
                            // string() consumes the OkHttp body, so it is read once here and all
                            // parsing works on this copy.
                            String result = responseBody.string();
                            JSONObject json = new JSONObject(result);
                            if (json.getString("status").equals("0000")) {
                                // Chat name is "mfsc" plus the phone from index 3 on, the same
                                // rule as LoginPresenter: "13812345678" becomes "mfsc12345678".
                                String userName = "mfsc" + view.getPhone().substring(3, view.getPhone().length());
                                PrefsStore.setHxUserName(MallApplication.getInstance(), userName);
                                PrefsStore.setHxUserPwd(MallApplication.getInstance(), "obledor");
                                PrefsStore.setUserMobile(MallApplication.getInstance(), view.getPhone());
                                JSONObject paramer = json.getJSONObject("paramer");
                                // The login token sits in the nested "paramer" object, so
                                // registering also signs the user in.
                                PrefsStore.saveToken(paramer.getString("loginToken"));
                                view.showErrorToast("注册并登录成功，尽情的购物去吧！");
                                // Subscribers get ActionMessage(1) before the screen closes.
                                EventBus.getDefault().post(new ActionMessage(1));
                                view.finish();
                            } else {
                                ToastUtil.showToast(json.getString("info"),Toast.LENGTH_SHORT);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 发送验证码
     */
    public void sendSmsCode() {
        // Phone and captcha value are read from the view at call time, so when requestRandNum
        // chains here the current field contents are sent.
        String phone = view.getPhone();
        String randNum = view.getRandNum();
        Map<String, String> params = new HashMap<>();
        params.put("randNum", randNum);
        params.put("mobile", phone);
        view.showLoading();
        ApiFactory.getAccountApi().sendSmsCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ResponseBody) response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showContent();
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        view.hideLoading();
                        try {
                            String result = responseBody.string();
                            JSONObject json = new JSONObject(result);
                            if (json.getString("status").equals("0000")) {
                                // Only a "0000" status reaches onCodeSent; any other status toasts
                                // the server's info.
                                view.onCodeSent();
                                ToastUtil.showToast("验证码发送成功，请注意查收短信",Toast.LENGTH_SHORT);
                            } else {
                                ToastUtil.showToast(json.getString("info"),Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Checks the phone number and, on "0000", continues straight into sendSmsCode, which shows its
     * own spinner; this method shows none, while its handler still calls hideLoading.
     */
    public void requestRandNum() {
        String phone = view.getPhone();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        ApiFactory.getAccountApi().checkMobile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ResponseBody) response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showContent();

                    }

                    public void handleResponse(ResponseBody responseBody) {
                        view.hideLoading();

                        try {
                            String result = responseBody.string();
                            JSONObject json = new JSONObject(result);
                            if (json.getString("status").equals("0000")) {
                                sendSmsCode();
                            } else {
                                ToastUtil.showToast(json.getString("info"),Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
