package com.obledor.mall.ui.login;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;

/**
 * Contract between the registration screen and RegisterPresenter.
 */
public interface RegisterContract {

    interface View2 extends BaseView {
        String getShareCode();

        String getPhone();

        String getRandNum();

        String getPassword();

        String getCode();

        /**
         * Called only after the server accepts the SMS request.
         */
        void onCodeSent();
    }

    interface Presenter extends BasePresenter {

    }
}
