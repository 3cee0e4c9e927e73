/*
 * Declares the two roles of the signature upload: the presenter reports back through
 * onSignatureUploaded, which receives both the local file path and the server's URL.
 */
package com.obledor.mall.ui.write;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;

/**
 * Contract between the signature screen and HandWritePresenter.
 */
public interface HandWriteContract {

    interface View2 extends BaseView {
        /**
         * The signature at path was uploaded and stored by the server as url.
         */
        void onSignatureUploaded(String path, String url);
    }

    interface Presenter extends BasePresenter {

    }
}
