/*
 * Contract for the main screen: MainPresenter drives the view to show update and upgrade dialogs,
 * a store's info or absence, and a login prompt. The presenter adds no methods.
 */
package com.obledor.mall.ui.main;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;
import com.obledor.mall.entity.StoreApplyInfo;
import com.obledor.mall.entity.UpdateData;
import com.obledor.mall.entity.UpgradeInfo;

public interface MainContract {

    interface View2 extends BaseView {

        void showUpdateDialog(UpdateData updateData);

        void showStoreInfo(int type, int status, StoreApplyInfo storeApplyInfo);

        void showStoreNotExist();

        void showNeedLogin();

        void showUpgradeDialog(UpgradeInfo data);
    }

    interface Presenter extends BasePresenter {

    }

}
