/*
 * Runs the two steps of a password reset: sendResetCode asks for an SMS code for the phone and
 * captcha value, and resetPassword submits the phone, that code and the new password. Both replies
 * are raw bodies parsed as JSON, where "0000" means success and any other status toasts the "info"
 * text. A successful reset stores the returned login token, posts ActionMessage(1) and closes the
 * screen, leaving the user signed in.
 */
package com.obledor.mall.ui.login;

import android.widget.Toast;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.event.ActionMessage;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {
    private final ResetPasswordContract.View2 view;

    public ResetPasswordPresenter(ResetPasswordContract.View2 view) {
        this.view = view;
    }

    /**
     * The spinner is hidden both at the start of handleResponse and in onCompleted, so either path
     * clears it.
     */
    public void sendResetCode() {
        String phone = view.getPhone();
        String randNum = view.getRandNum();
        Map<String, String> map = new HashMap<>();
        map.put("randNum", randNum);
        map.put("mobile", phone);
        view.showLoading();
        ApiFactory.getUserApi2().sendResetCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ResponseBody) response);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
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
                            String status = json.getString("status");
                            // "info" is read with getString before the branch, so a reply without
                            // it throws JSONException even on success; the catch only logs, and
                            // neither onCodeSent nor a toast follows.
                            String info = json.getString("info");
                            if ("0000".equals(status)) {
                                ToastUtil.showToast("验证码发送成功，请注意查收短信", Toast.LENGTH_LONG);
                                view.onCodeSent();
                            } else {
                                ToastUtil.showToast(info, Toast.LENGTH_LONG);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void resetPassword() {
        String phone = view.getPhone();
        String smsCode = view.getMobileCode();
        String password = view.getNewPassword();
        view.getConfirmPassword();

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("mobileCode", smsCode);
        map.put("newPassword", password);
        // The currently stored login token goes out as usertoken; after a successful reset it is
        // replaced by the token in the reply.
        map.put("usertoken", PrefsStore.getToken());
        map.put("mobiletype", 1);
        view.showLoading();
        ApiFactory.getUserApi2().resetPassword(map)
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
                        view.hideLoading();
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
                            String status = json.getString("status");
                            String info = json.getString("info");
                            if ("0000".equals(status)) {
                                // The new login token is nested in "paramer"; it is saved before
                                // finish, so the user stays signed in once the screen closes.
                                JSONObject paramter = json.getJSONObject("paramer");
                                PrefsStore.saveToken(paramter.getString("loginToken"));
                                EventBus.getDefault().post(new ActionMessage(1));
                                view.finish();
                            } else {
                                ToastUtil.showToast(info, Toast.LENGTH_LONG);
                            }

                        } catch (Exception e) {
                            // Parse failures are only logged; the spinner is already hidden.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
