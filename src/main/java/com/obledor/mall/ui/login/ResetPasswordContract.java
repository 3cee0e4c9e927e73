/*
 * Couples the reset-password screen, which supplies phone, captcha value, SMS code and the new
 * password twice and learns when a code was sent, with its presenter.
 */
package com.obledor.mall.ui.login;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;

public interface ResetPasswordContract {

    interface View2 extends BaseView {
        String getPhone();

        String getRandNum();

        String getMobileCode();

        String getNewPassword();

        String getConfirmPassword();

        void onCodeSent();
    }

    interface Presenter extends BasePresenter {

    }
}
