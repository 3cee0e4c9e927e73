/*
 * Contract between a floor list and FloorPresenter: the view supplies its tab id, first-load flag
 * and item count, and receives full, appended or ranked floors, refresh ends and load failures.
 */
package com.obledor.mall.ui.main;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;
import com.obledor.mall.entity.FloorBean;

import java.util.List;

public interface FloorContract {

    interface Presenter extends BasePresenter {
    }

    interface View2 extends BaseView {
        String getTabId();

        boolean isFirst();

        void showFloors(List<FloorBean> floors, boolean noMore);

        void appendFloors(List<FloorBean> floors, boolean noMore);

        int getItemCount();

        void loadMoreFail();

        void showRankFloors(List<FloorBean> floors);

        void stopRefresh();

    }

}
