/*
 * Contract for a tab screen: the view shows a tab list and toggles a loading state; the presenter
 * adds no methods.
 */
package com.obledor.mall.ui.main;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;
import com.obledor.mall.entity.TabBean;

import java.util.ArrayList;

public interface TabContract {

    interface Presenter extends BasePresenter {
    }

    interface View2 extends BaseView{

        void showTabs(ArrayList<TabBean> tabList);

        void setLoading(boolean isLoading);
    }
}
