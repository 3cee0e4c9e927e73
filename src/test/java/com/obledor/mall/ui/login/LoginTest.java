/*
 * Runs log-in against the test server four ways: by password, by password after repeated failures
 * with an image code, by WeChat with a one-time phone binding, and through the log-out web
 * command. Each successful log-in must leave a server token mapped to the mobile, the stored
 * mobile and chat credentials, a chat session and a CountEvent. The test instance subscribes to
 * the default EventBus before each test and unsubscribes after, so countEvents holds only the
 * current test's events.
 */
package com.obledor.mall.ui.login;

import static com.obledor.mall.stub.AppRunner.click;
import static com.obledor.mall.ui.login.AccountSteps.showImageCode;
import static com.obledor.mall.ui.login.AccountSteps.toast;
import static com.obledor.mall.ui.login.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.obledor.mall.R;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.stub.AccountEndpoints;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.util.PrefsStore;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Filled by onCountEvent and compared as a whole list, so an extra or a missing event fails.
     */
    private final List<Integer> countEvents = new ArrayList<>();

    @Subscribe
    public void onCountEvent(CountEvent event) {
        countEvents.add(event.action);
    }

    @Before
    public void listen() {
        // Started before the first screen so every request the activities make has a server to
        // answer it.
        AppRunner.server();
        EventBus.getDefault().register(this);
    }

    @After
    public void reset() {
        EventBus.getDefault().unregister(this);
        // Clears the WeChat profile so a later test cannot pick up this one's.
        UMShareAPI.setTestProfile(null);
        AccountSteps.chatLogout();
    }

    /**
     * Types both fields and clicks once. The answer arrives in the background, so callers wait on
     * a toast or on isFinishing.
     */
    private static LoginActivity logIn(String mobile, String password) {
        LoginActivity login = AppRunner.launch(LoginActivity.class);
        type(login, R.id.et_iphone, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.login);
        return login;
    }

    @Test
    public void wrongPasswordShowsTheServersInfoAndTheRightOneStoresTheLogIn() {
        String mobile = AccountSteps.freshMobile();
        Endpoints.get().signUp(mobile, "abc123");
        LoginActivity login = logIn(mobile, "abc999");
        assertTrue(toast("用户名或密码错误"));
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "abc123");
        click(login, R.id.login);
        assertTrue(AppRunner.waitFor(login::isFinishing));
        assertEquals(mobile, AccountEndpoints.get().mobileOf(PrefsStore.getToken()));
        assertEquals(mobile, PrefsStore.getUserMobile(login));
        // The chat user name is mfsc plus the mobile without its first three digits, so
        // 13900001234 gives mfsc00001234; the chat password is one fixed value for everyone.
        assertEquals("mfsc" + mobile.substring(3), PrefsStore.getHxUserName(login));
        assertEquals("obledor", PrefsStore.getHxUserPwd(login));
        assertEquals("mfsc" + mobile.substring(3), ChatClient.getInstance().currentUserName());
        // A successful log-in posts exactly one event, with action 2.
        assertEquals(Collections.singletonList(2), countEvents);
    }

    @Test
    public void afterThreeWrongPasswordsTheImageCodeRowShowsAndTheNextTrySendsIt() throws Exception {
        String mobile = AccountSteps.freshMobile();
        Endpoints.get().signUp(mobile, "abc123");
        LoginActivity login = logIn(mobile, "abc999");
        assertTrue(toast("用户名或密码错误"));
        click(login, R.id.login);
        assertTrue(toast("用户名或密码错误"));
        click(login, R.id.login);
        assertTrue(toast("用户名或密码错误"));
        type(login, R.id.et_password, "abc123");
        click(login, R.id.login);
        // The fourth try is refused even with the right password, because no image code was sent
        // with it.
        assertTrue(toast("密码输入错误次数超过3次,请输入验证码"));
        assertTrue(login.findViewById(R.id.ll_code).isShown());

        type(login, R.id.et_verity_code, showImageCode(login));
        click(login, R.id.login);
        assertTrue(AppRunner.waitFor(login::isFinishing));
        assertEquals(mobile, AccountEndpoints.get().mobileOf(PrefsStore.getToken()));
    }

    @Test
    public void weChatLogInBindsAPhoneOnceAndThenLogsInAtOnce() throws Exception {
        String mobile = AccountSteps.freshMobile();
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx" + mobile);
        profile.put("name", "微信用户");
        // Sets the profile the WeChat log-in is expected to receive; its openid is made unique
        // through the mobile.
        UMShareAPI.setTestProfile(profile);
        LoginActivity login = AppRunner.launch(LoginActivity.class);
        click(login, R.id.ll_weixin);
        // The next activity starts only after a background answer, hence the wait before taking
        // it.
        assertTrue(AppRunner.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        Activity verify = AppRunner.next(login);
        assertTrue(verify instanceof VerifyPhoneActivity);

        type(verify, R.id.et_iphone, mobile);
        click(verify, R.id.next);
        assertTrue(AppRunner.waitFor(verify::isFinishing));
        Activity complete = AppRunner.next(verify);
        // A mobile with no account needs a password, so the row is shown here, unlike when binding
        // a registered phone.
        assertTrue(complete.findViewById(R.id.llayout_pwd).isShown());
        type(complete, R.id.et_verity_code, showImageCode(complete));
        click(complete, R.id.code_btn);
        assertTrue(toast("验证码发送成功，请注意查收短信"));
        AppRunner.settle(2000);
        assertFalse(complete.findViewById(R.id.code_btn).isShown());
        // Two seconds after sending, the countdown reads 57 or 58 seconds, allowing for time spent
        // before settling.
        assertTrue(((TextView) complete.findViewById(R.id.code_time)).getText().toString().matches("\\(5[78]s\\)"));
        type(complete, R.id.et_code, AccountSteps.smsCode("weixin", mobile));
        type(complete, R.id.et_password, "abc123");
        click(complete, R.id.bt_complete);
        // Completing the bind finishes both the bind screen and the log-in screen that started the
        // flow.
        assertTrue(AppRunner.waitFor(login::isFinishing));
        assertTrue(complete.isFinishing());
        assertEquals(mobile, AccountEndpoints.get().mobileOf(PrefsStore.getToken()));
        assertEquals(mobile, PrefsStore.getUserMobile(login));

        // After the stored log-in data is cleared, the openid is already bound, so WeChat log-in
        // finishes at once with no bind screens.
        PrefsStore.clearLoginInfo();
        LoginActivity again = AppRunner.launch(LoginActivity.class);
        click(again, R.id.ll_weixin);
        assertTrue(AppRunner.waitFor(again::isFinishing));
        assertEquals(mobile, AccountEndpoints.get().mobileOf(PrefsStore.getToken()));
        assertEquals(mobile, PrefsStore.getUserMobile(again));
    }

    @Test
    public void logOutCommandClearsWhatLogInStored() {
        String mobile = AccountSteps.freshMobile();
        Endpoints.get().signUp(mobile, "abc123");
        LoginActivity login = logIn(mobile, "abc123");
        assertTrue(AppRunner.waitFor(login::isFinishing));
        String token = PrefsStore.getToken();
        // The web cookie carries the token so the log-out command can be checked for removing it.
        CookieManager.getInstance().setCookie(AppRunner.server().baseUrl(), "LS_TOKEN=" + token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("ExtraWebPath", AppRunner.server().baseUrl() + "/m/p/userhome");
        Activity web = AppRunner.launch(intent);
        WebView page = (WebView) web.findViewById(R.id.web_view);
        // Robolectric's WebView loads nothing, so the page's log-out command is passed straight to
        // the WebViewClient.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mfsc://logout");
        AppRunner.settle(100);

        assertEquals("", PrefsStore.getToken());
        assertFalse(PrefsStore.isLoggedIn());
        assertEquals("", PrefsStore.getUserMobile(web));
        assertEquals("", PrefsStore.getHxUserName(web));
        assertEquals("", PrefsStore.getHxUserPwd(web));
        assertEquals(null, CookieManager.getInstance().getCookie(AppRunner.server().baseUrl()));
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppRunner.waitFor(() -> "账号退出成功，请重新登录！".equals(ShadowToast.getTextOfLatestToast())));
        // The server must no longer map the old token to any mobile.
        assertEquals(null, AccountEndpoints.get().mobileOf(token));
    }
}
