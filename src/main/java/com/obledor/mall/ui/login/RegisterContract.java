package com.obledor.mall.ui.login;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;

import okhttp3.ConnectionPool;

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

    /**
     * The connection pool of HttpClients.client: OkHttp's default of 5 idle connections kept for 5
     * minutes.
     */
    static ConnectionPool getConnectionPool() {
        return new ConnectionPool();
    }
}
