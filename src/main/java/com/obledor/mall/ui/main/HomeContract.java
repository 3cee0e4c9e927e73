/*
 * Contract between the home screen and HomePresenter: the view shows banners, menus, floors, an
 * extra-info map, the store application outcome, errors and a login prompt. The presenter adds no
 * methods of its own.
 */
package com.obledor.mall.ui.main;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;
import com.obledor.mall.entity.BannerBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.entity.MenuBean;
import com.obledor.mall.entity.StoreApplyInfo;

import java.util.List;
import java.util.Map;

public interface HomeContract {

    interface Presenter extends BasePresenter {
    }

    /**
     * View for the home screen; showWaitingView and hideWaitingView bracket a request, and
     * stopRefresh ends a pull-to-refresh.
     */
    interface View2 extends BaseView {
        void stopRefresh();

        void showWaitingView();

        void hideWaitingView();

        void showErrorView();

        void hideErrorView();

        void showNeedLogin();

        void showStoreInfo(int type, int status, StoreApplyInfo storeApplyInfo);

        void showStoreNotExist();

        void showBanners(List<BannerBean> sliders);

        void showMenus(List<MenuBean> menus);

        void setFloors(List<FloorBean> floors);

        void showExtraInfo(Map<String, Object> map);

        /**
         * Redeclared from BaseView; HomePresenter calls it when the home request fails, before
         * closing its loading indicator.
         */
        @Override
        void showContent();

    }

}
