/*
 * Couples the login screen, which supplies account, password and captcha input and reacts to
 * captcha or set-password demands, with its presenter.
 */
package com.obledor.mall.ui.login;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;

public interface LoginContract {

    interface View2 extends BaseView {
        String getAccount();

        String getRandNum();

        void setCaptchaRequired(boolean required);

        String getPassword();

        void onSetPasswordRequired(String jsonString);
    }


    interface Presenter extends BasePresenter {

    }
}
