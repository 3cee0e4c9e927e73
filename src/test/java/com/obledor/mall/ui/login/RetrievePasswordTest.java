/*
 * Drives the forgotten-password flow end to end against the stub endpoints. An account is signed
 * up with one password, and the login screen's forget link opens the retrieve screen. There the
 * image code is solved, an SMS code is requested and entered, and a new password is set. A fresh
 * login screen must then reject the old password and accept the new one. The last part builds a
 * retrieve screen directly and destroys it while its notice panel is still shown.
 * AccountSteps.chatLogout runs after every test.
 */
package com.obledor.mall.ui.login;

import static com.obledor.mall.stub.AppRunner.click;
import static com.obledor.mall.ui.login.AccountSteps.showImageCode;
import static com.obledor.mall.ui.login.AccountSteps.smsCode;
import static com.obledor.mall.ui.login.AccountSteps.toast;
import static com.obledor.mall.ui.login.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.stub.AccountEndpoints;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.util.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

    @After
    public void reset() {
        AccountSteps.chatLogout();
    }

    @Test
    public void resetPasswordLetsTheNewOneLogInAndNotTheOld() throws Exception {
        String mobile = AccountSteps.freshMobile();
        // The account is created straight on the stub server, so the UI flow starts from an
        // existing user whose password is old123.
        Endpoints.get().signUp(mobile, "old123");
        LoginActivity login = AppRunner.launch(LoginActivity.class);
        click(login, R.id.tv_forget);
        Activity retrieve = AppRunner.next(login);
        type(retrieve, R.id.et_iphone, mobile);
        type(retrieve, R.id.et_verity_code, showImageCode(retrieve));
        click(retrieve, R.id.tv_send_code);
        assertTrue(toast("验证码发送成功，请注意查收短信"));
        // After one simulated second the send button must be hidden and tv_code must show the
        // countdown. The pattern accepts 59s or 58s, so the check holds whichever side of a tick
        // the settle ends on.
        AppRunner.settle(1000);
        assertFalse(retrieve.findViewById(R.id.tv_send_code).isShown());
        assertTrue(((TextView) retrieve.findViewById(R.id.tv_code)).getText().toString().matches("获取验证码\n5[89]s"));

        type(retrieve, R.id.et_code, smsCode("pwd", mobile));
        type(retrieve, R.id.et_new_password, "new456");
        type(retrieve, R.id.et_sure_password, "new456");
        click(retrieve, R.id.btn_find_pw);
        // A successful reset finishes both the login screen and the retrieve screen. The stored
        // token must map to this mobile, which shows the reset also left the user logged in.
        assertTrue(AppRunner.waitFor(login::isFinishing));
        assertTrue(retrieve.isFinishing());
        assertEquals(mobile, AccountEndpoints.get().mobileOf(PrefsStore.getToken()));

        LoginActivity old = AppRunner.launch(LoginActivity.class);
        type(old, R.id.et_iphone, mobile);
        type(old, R.id.et_password, "old123");
        click(old, R.id.login);
        // The old password now gets the error toast; the same screen then logs in with the new
        // password and finishes.
        assertTrue(toast("用户名或密码错误"));
        type(old, R.id.et_password, "new456");
        click(old, R.id.login);
        assertTrue(AppRunner.waitFor(old::isFinishing));

        // 返回 while a notice shows: its hide message comes after the views are unbound
        ActivityController<RetrievePasswordActivity> closed = Robolectric.buildActivity(RetrievePasswordActivity.class).setup();
        // On a freshly built screen with empty fields, tapping send shows the rl_pw_notice panel.
        click(closed.get(), R.id.tv_send_code);
        assertTrue(closed.get().findViewById(R.id.rl_pw_notice).isShown());
        click(closed.get(), R.id.ll_back);
        closed.pause().stop().destroy();
        // The real sleep lets the notice's delayed hide come due, and settle(100) runs it on the
        // destroyed activity. The test passes only if running it there throws nothing.
        Thread.sleep(500);
        AppRunner.settle(100);
    }
}
