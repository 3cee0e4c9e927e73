package com.obledor.mall.ui.my;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;
import com.obledor.mall.entity.RedPacket;

import java.util.List;

public interface RedPacketContract {
    interface Presenter extends BasePresenter {
    }

    /**
     * These are the presenter's callbacks. showData replaces the list for page 1, appendData
     * adds later pages, and loadMoreFail tells that a later page failed.
     */
    interface View2 extends BaseView {
        void onLoginExpired();
        void setRefreshing(boolean refreshing);
        void showData(List<RedPacket> list, boolean isLastPage);
        void appendData(List<RedPacket> list, boolean isLastPage);
        void loadMoreFail();
    }
}
