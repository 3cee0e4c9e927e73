/*
 * Runs the two logins of the login screen: a password login built from the view's fields, and a
 * token login that forwards a JSON payload given by the caller. Each request runs on the IO
 * scheduler, delivers on the main thread and passes through the view's bindLifecycle. Its observer
 * checks the status code and, on success, stores the login token, the mobile number and a derived
 * chat account in PrefsStore before signing in to the chat client. Success also posts a
 * CountEvent, sets the activity result to OK and closes the screen.
 */
package com.obledor.mall.ui.login;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.obledor.mall.MallApplication;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.entity.TokenBean;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.util.PasswordEncoder;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.ToastUtil;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * The screen this presenter reports to; both success paths cast it to Activity, so at runtime
     * it must be one.
     */
    private final LoginContract.View2 view;

    public LoginPresenter(LoginContract.View2 view) {
        this.view = view;
    }

    /**
     * Sends the trimmed account and the PasswordEncoder-encoded password; both getters must return
     * non-null because trim() is called on them.
     */
    public void loginWithPassword() {
        String password = view.getPassword().trim();
        String account = view.getAccount().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", account);
        params.put("userpwd", PasswordEncoder.encode(password));
        // The push token goes in as usertoken only when non-empty; otherwise the key is left out
        // of the request.
        String token = XGPushConfig.getToken(view.getContext());
        if (!TextUtils.isEmpty(token)) {
            params.put("usertoken", token);
        }
        String randNum = view.getRandNum();
        // Present only once the view has a captcha value, as after a 1009 reply switches it into
        // captcha mode.
        if (!TextUtils.isEmpty(randNum)) {
            params.put("randNum", randNum);
        }
        params.put("mobiletype", "1");
        // Loading is hidden in onError or at the start of handleResponse, so any outcome that
        // reaches the observer clears it.
        view.showLoading();
        ApiFactory.getUserApi().loginByPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ResponseBean<TokenBean>) response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the spinner; no message is shown.
                        view.hideLoading();
                    }

                    public void handleResponse(ResponseBean<TokenBean> responseBean) {
                        view.hideLoading();
                        String status = responseBean.getStatus();

                        // "0000" is success, "1009" puts the view into captcha mode, and any other
                        // status shows the server's info text.
                        if (status.equals("0000")) {
                            //save logon token to pref
                            TokenBean tokenBean = responseBean.getParamer();
                            PrefsStore.saveToken(tokenBean.getLoginToken());
                            PrefsStore.setUserMobile(MallApplication.getInstance(), view.getAccount());
                            // The chat user name is "mfsc" plus the account from index 3 on, e.g.
                            // "13812345678" gives "mfsc12345678"; an account shorter than three
                            // characters makes substring throw.
                            String userName = "mfsc" + view.getAccount().substring(3, view.getAccount().length());
                            PrefsStore.setHxUserName(MallApplication.getInstance(), userName);
                            PrefsStore.setHxUserPwd(MallApplication.getInstance(), "obledor");

                            ChatClient chatClient = ChatClient.getInstance();
                            // Chat sign-in happens only when the chat client has no earlier
                            // session, and must come after the PrefsStore writes above because
                            // loginChatClient reads them back.
                            if (!chatClient.isLoggedInBefore()) {
                                loginChatClient();
                            }
                            view.showErrorToast("登录成功");
                            EventBus.getDefault().post(new CountEvent(2));
                            ((Activity)view).setResult(Activity.RESULT_OK);
                            view.finish();
                        } else if (status.equals("1009")) {
                            //要求必须输入验证码
                            view.showErrorToast("密码输入错误次数超过3次,请输入验证码");
                            // The next loginWithPassword call then picks up the captcha through
                            // getRandNum.
                            view.setCaptchaRequired(true);
                        } else {
                            view.showErrorToast(responseBean.getInfo());
                        }
                    }
                });
    }

    /**
     * Signs in to the chat client with the name and password stored by the login handlers,
     * skipping the call when either stored value is empty; the callbacks are empty, so neither
     * outcome is reported.
     */
    public void loginChatClient() {
        String userName = PrefsStore.getHxUserName(MallApplication.getInstance());
        String userPwd = PrefsStore.getHxUserPwd(MallApplication.getInstance());
        if (!"".equals(userName) && !"".equals(userPwd)) {
            ChatClient.getInstance().login(userName, userPwd, new Callback() {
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


    /**
     * The payload is final so the set-password branch can hand the same string back to the view.
     */
    public void loginWithToken(final String jsonString) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("jsonString", jsonString);
        String token = XGPushConfig.getToken(view.getContext());
        if (!TextUtils.isEmpty(token)) {
            params.put("usertoken", token);
        }
        params.put("mobiletype", "1");
        ApiFactory.getUserApi().loginByWeixin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ResponseBean<TokenBean>) response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    public void handleResponse(ResponseBean<TokenBean> responseBean) {
                        view.hideLoading();
                        String status = responseBean.getStatus();
                        if (status.equals("0000")) {
                            //save logon token to pref
                            TokenBean tokenBean = responseBean.getParamer();
                            PrefsStore.saveToken(tokenBean.getLoginToken());
                            // Here the mobile number comes from the server reply rather than from
                            // typed input, and the chat name is derived from it: "13912340000"
                            // gives "mfsc12340000".
                            String userMobile = tokenBean.getLoginMobile();
                            PrefsStore.setUserMobile(view.getContext(), userMobile);

                            String userName = "mfsc" + userMobile.substring(3, userMobile.length());
                            PrefsStore.setHxUserName(MallApplication.getInstance(), userName);
                            PrefsStore.setHxUserPwd(MallApplication.getInstance(), "obledor");

                            ChatClient chatClient = ChatClient.getInstance();
                            if (!chatClient.isLoggedInBefore()) {
                                loginChatClient();
                            }
                            view.showErrorToast("登录成功");
                            EventBus.getDefault().post(new CountEvent(2));
                            ((Activity)view).setResult(Activity.RESULT_OK);
                            view.finish();
                        } else if (status.equals("1008")) {
                            //请补充设置密码
                            view.onSetPasswordRequired(jsonString);
                        } else {
                            // Unlike the password path, failures go through ToastUtil rather than
                            // the view.
                            ToastUtil.showToast(responseBean.getInfo(),Toast.LENGTH_SHORT);
                        }
                    }
                });

    }
}
