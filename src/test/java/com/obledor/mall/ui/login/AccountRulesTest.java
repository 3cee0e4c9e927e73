/*
 * Checks the rules behind log-in, registration, password retrieval and WeChat phone binding. First
 * come each screen's own checks, in the order it applies them before any request is sent; then
 * come the server's refusals of wrong codes or of an existing or unknown phone. Messages appear
 * either as toasts, read with toast, or in an error view, read with shown after a click. Each test
 * takes a mobile from freshMobile so server accounts never collide across tests, and reset logs
 * the chat client out afterwards.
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
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.stub.AccountEndpoints;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.util.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks the account jobs rest on: the screens' own, in their order, then the server's. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @After
    public void reset() {
        AccountSteps.chatLogout();
    }

    /**
     * Clicks first and then reads, so the text returned is what the click left in the error view,
     * not what was there before.
     */
    private static String shown(Activity activity, int id, int button) {
        click(activity, button);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logInRefusesEmptyFieldsAndAPhoneChangeHidesTheImageCodeRow() {
        LoginActivity login = AppRunner.launch(LoginActivity.class);
        click(login, R.id.login);
        assertTrue(toast("请填写手机号"));
        type(login, R.id.et_iphone, "13812345678");
        click(login, R.id.login);
        assertTrue(toast("请填写密码"));

        // Turning the captcha on and then changing the phone checks that a new number hides the
        // image code row and empties the random number.
        login.setCaptchaRequired(true);
        type(login, R.id.et_verity_code, "1234");
        type(login, R.id.et_iphone, "13812345679");
        assertFalse(login.findViewById(R.id.ll_code).isShown());
        assertEquals("", login.getRandNum());
    }

    @Test
    public void registerChecksInOrderThenTheAgreementBoxThenTheServersCodes() throws Exception {
        String mobile = AccountSteps.freshMobile();
        NewRegisterActivity register = AppRunner.launch(NewRegisterActivity.class);
        // Each field is filled in turn, so every message below also proves that the checks before
        // it passed: empty phone, ten digits, then a missing image code.
        assertEquals("请输入手机号码", shown(register, R.id.error_tet, R.id.code_btn));
        type(register, R.id.et_iphone, "1381234567");
        assertEquals("手机号码输入错误", shown(register, R.id.error_tet, R.id.code_btn));
        type(register, R.id.et_iphone, "12812345678");
        assertEquals("请输入图形验证码", shown(register, R.id.error_tet, R.id.code_btn));
        // On this screen the image code check comes before the number-form check, so the 128
        // number is rejected only once a code is present.
        type(register, R.id.et_verity_code, "0000");
        assertEquals("请输入正确手机号码", shown(register, R.id.error_tet, R.id.code_btn));
        String registered = AccountSteps.freshMobile();
        // A number the server already knows makes the server itself refuse the code request.
        Endpoints.get().signUp(registered, "abc123");
        type(register, R.id.et_iphone, registered);
        click(register, R.id.code_btn);
        assertTrue(toast("该手机号已注册"));
        type(register, R.id.et_iphone, mobile);
        String code = showImageCode(register);
        // Picks a code that surely differs from the drawn one: 0000, or 0001 when the drawn code
        // is 0000.
        type(register, R.id.et_verity_code, code.equals("0000") ? "0001" : "0000");
        click(register, R.id.code_btn);
        assertTrue(toast("图形验证码错误"));
        // A refused image code must leave no SMS logged for the number.
        assertEquals(null, smsCode("reg", mobile));

        type(register, R.id.et_verity_code, code);
        type(register, R.id.input_code, "000000");
        // The register button stays unclickable until a password is typed, even a too short one.
        assertFalse(register.findViewById(R.id.btn_register).isClickable());
        type(register, R.id.et_password, "abc12");
        assertTrue(register.findViewById(R.id.btn_register).isClickable());
        // Lengths of 5 and 17 fail, and letters only or digits only fail even at a valid length.
        assertEquals("密码的长度为6-16位", shown(register, R.id.error_tet, R.id.btn_register));
        type(register, R.id.et_password, "abcdefgh123456789");
        assertEquals("密码的长度为6-16位", shown(register, R.id.error_tet, R.id.btn_register));
        type(register, R.id.et_password, "abcdefgh");
        assertEquals("必须同时包含字母+数字的组合", shown(register, R.id.error_tet, R.id.btn_register));
        type(register, R.id.et_password, "12345678");
        assertEquals("必须同时包含字母+数字的组合", shown(register, R.id.error_tet, R.id.btn_register));
        type(register, R.id.et_password, "abc123");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(false);
        click(register, R.id.btn_register);
        assertTrue(toast("请勾选使用协议"));
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.btn_register);
        // The server rejects the guessed SMS code; the screen stays open and no token is stored.
        assertTrue(toast("短信验证码错误"));
        assertFalse(register.isFinishing());
        assertEquals("", PrefsStore.getToken());
    }

    @Test
    public void retrievePasswordChecksInOrderThenTheServersCodes() throws Exception {
        String mobile = AccountSteps.freshMobile();
        RetrievePasswordActivity retrieve = AppRunner.launch(RetrievePasswordActivity.class);
        assertEquals("请输入手机号码", shown(retrieve, R.id.tv_pw_diff, R.id.tv_send_code));
        type(retrieve, R.id.et_iphone, "1381234567");
        assertEquals("手机号码输入错误", shown(retrieve, R.id.tv_pw_diff, R.id.tv_send_code));
        type(retrieve, R.id.et_iphone, "12812345678");
        // Unlike registration, retrieval checks the number form before asking for the image code.
        assertEquals("请输入正确手机号码", shown(retrieve, R.id.tv_pw_diff, R.id.tv_send_code));
        type(retrieve, R.id.et_iphone, mobile);
        assertEquals("请输入图片验证码", shown(retrieve, R.id.tv_pw_diff, R.id.tv_send_code));
        type(retrieve, R.id.et_verity_code, showImageCode(retrieve));
        click(retrieve, R.id.tv_send_code);
        // The number has no account yet, so the server refuses to send a code; the account is
        // created right after for the password checks.
        assertTrue(toast("该手机号未注册"));

        Endpoints.get().signUp(mobile, "old123");
        type(retrieve, R.id.et_code, "000000");
        type(retrieve, R.id.et_new_password, "new12");
        type(retrieve, R.id.et_sure_password, "new12");
        assertEquals("密码的长度为6-16位", shown(retrieve, R.id.tv_pw_diff, R.id.btn_find_pw));
        type(retrieve, R.id.et_new_password, "newpass");
        assertEquals("必须同时包含字母+数字的组合", shown(retrieve, R.id.tv_pw_diff, R.id.btn_find_pw));
        type(retrieve, R.id.et_new_password, "new456");
        // Passwords are checked for length, then for letters plus digits, and only then against
        // the confirmation.
        assertEquals("请确认新密码和确认密码一致", shown(retrieve, R.id.tv_pw_diff, R.id.btn_find_pw));
        type(retrieve, R.id.et_sure_password, "new456");
        click(retrieve, R.id.btn_find_pw);
        assertTrue(toast("短信验证码错误"));
        assertFalse(retrieve.isFinishing());
    }

    @Test
    public void weChatBindOfARegisteredPhoneNeedsNoPasswordButTheCodes() throws Exception {
        String mobile = AccountSteps.freshMobile();
        Endpoints.get().signUp(mobile, "abc123");
        Activity verify = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneActivity.class)
                .putExtra("weixinJson", "{\"openid\":\"wx" + mobile + "\"}"));
        click(verify, R.id.next);
        assertTrue(toast("请输入手机号"));
        type(verify, R.id.et_iphone, mobile);
        click(verify, R.id.next);
        assertTrue(AppRunner.waitFor(verify::isFinishing));
        Activity complete = AppRunner.next(verify);
        // The phone already has an account, so the next screen hides the password row.
        assertFalse(complete.findViewById(R.id.llayout_pwd).isShown());

        // The send-code and complete buttons each check their own field first: the image code for
        // one, the SMS code for the other.
        click(complete, R.id.code_btn);
        assertTrue(toast("请输入图形验证码"));
        click(complete, R.id.bt_complete);
        assertTrue(toast("请输入验证码"));
        type(complete, R.id.et_verity_code, showImageCode(complete));
        click(complete, R.id.code_btn);
        assertTrue(toast("验证码发送成功，请注意查收短信"));
        type(complete, R.id.et_code, "000000");
        click(complete, R.id.bt_complete);
        assertTrue(toast("短信验证码错误"));
        // Only the code the server logged for the weixin purpose completes the binding; after it,
        // the stored token belongs to this mobile.
        type(complete, R.id.et_code, smsCode("weixin", mobile));
        click(complete, R.id.bt_complete);
        assertTrue(AppRunner.waitFor(complete::isFinishing));
        assertEquals(mobile, AccountEndpoints.get().mobileOf(PrefsStore.getToken()));
    }
}
