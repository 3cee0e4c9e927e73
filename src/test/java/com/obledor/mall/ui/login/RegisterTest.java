/*
 * Covers the full registration started from the log-in screen, including the SMS countdown. It
 * also checks the register screen's agreement and contact links, and the two-step register
 * screens. Codes come from AccountSteps, so each test uses the image and SMS codes the test server
 * actually drew for the fresh mobile.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.stub.AccountEndpoints;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.util.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void reset() {
        AccountSteps.chatLogout();
    }

    @Test
    public void registerSendsTheSmsCodeWithItsCountdownThenLogsIn() throws Exception {
        String mobile = AccountSteps.freshMobile();
        LoginActivity login = AppRunner.launch(LoginActivity.class);
        click(login, R.id.ll_register);
        Activity register = AppRunner.next(login);
        type(register, R.id.et_iphone, mobile);
        // The image code is read once the screen is up, since it depends on the session the
        // screen's WebView started with.
        type(register, R.id.et_verity_code, showImageCode(register));
        click(register, R.id.code_btn);
        assertTrue(toast("验证码发送成功，请注意查收短信"));
        // Once a code is sent, the send button hides while the countdown shows.
        assertFalse(register.findViewById(R.id.code_btn).isShown());
        AppRunner.settle(1000);
        // One second in, the countdown reads 59 or 58 seconds, allowing for time spent before
        // settling.
        assertTrue(((TextView) register.findViewById(R.id.code_time)).getText().toString().matches("\\(5[89]s\\)"));
        // Advancing the main looper sixty seconds runs the countdown out; the send button then
        // returns and the countdown row hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(register.findViewById(R.id.code_btn).isShown());
        assertFalse(register.findViewById(R.id.rlayout_code).isShown());

        type(register, R.id.input_code, smsCode("reg", mobile));
        type(register, R.id.et_password, "abc123");
        click(register, R.id.btn_register);
        // Registering from a screen started by LoginActivity finishes both screens and leaves a
        // log-in behind.
        assertTrue(AppRunner.waitFor(login::isFinishing));
        assertTrue(register.isFinishing());
        assertEquals(mobile, AccountEndpoints.get().mobileOf(PrefsStore.getToken()));
        assertEquals(mobile, PrefsStore.getUserMobile(register));
        assertEquals("mfsc" + mobile.substring(3), PrefsStore.getHxUserName(register));
    }

    @Test
    public void agreementAndContactLinksAct() {
        NewRegisterActivity register = AppRunner.launch(NewRegisterActivity.class);
        click(register, R.id.btn_agreement);
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("ExtraWebPath").endsWith("/shop_m/agreementoverlay"));

        click(register, R.id.contact_im);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_update).performClick();
        // The dialog's confirm button starts a dial intent for the shown number; cancel then
        // dismisses the dialog.
        assertEquals("tel:400-0000000", shadowOf(register).getNextStartedActivity().getData().toString());
        dialog.findViewById(R.id.bt_cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * The step screens wrap their fields in TextInputLayout, so text goes into the wrapped
     * EditText.
     */
    private static void enter(Activity activity, int layout, String text) {
        ((TextInputLayout) activity.findViewById(layout)).getEditText().setText(text);
    }

    @Test
    public void unreachedStepOneRegistersAndStepTwoLeadsToLogIn() throws Exception {
        String mobile = AccountSteps.freshMobile();
        RegisterStepOneActivity one = AppRunner.launch(RegisterStepOneActivity.class);
        enter(one, R.id.inputLayout_phone, mobile);
        enter(one, R.id.inputLayout_photo_code, showImageCode(one));
        click(one, R.id.btn_code);
        assertTrue(toast("验证码发送成功，请注意查收短信"));
        AppRunner.settle(1000);
        // On this screen the countdown shows inside the send button itself.
        assertTrue(((TextView) one.findViewById(R.id.btn_code)).getText().toString().matches("重新发送5[89]s"));
        enter(one, R.id.inputLayout_code, smsCode("reg", mobile));
        enter(one, R.id.inputLayout_pwd, "abc123");
        click(one, R.id.bt_register);
        assertTrue(AppRunner.waitFor(one::isFinishing));
        assertEquals(mobile, AccountEndpoints.get().mobileOf(PrefsStore.getToken()));

        RegisterStepTwoActivity two = AppRunner.launch(RegisterStepTwoActivity.class);
        click(two, R.id.bt_complete_info);
        // Completing step two opens LoginActivity and closes itself.
        assertTrue(AppRunner.next(two) instanceof LoginActivity);
        assertTrue(two.isFinishing());
    }
}
