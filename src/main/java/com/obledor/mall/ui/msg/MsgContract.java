/*
 * Pairs the message list view with its presenter. The presenter reads the page number from the
 * view and pushes totals and pages of messages back into it.
 */
package com.obledor.mall.ui.msg;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;
import com.obledor.mall.entity.MsgBean;

public interface MsgContract {
    interface View2 extends BaseView {

        int getPageNo();

        void setHasMore(boolean hasMore);

        void setTotalCount(int count);

        void appendMessages(MsgBean msgBean,int messageType);

        /**
         * A page after the first failed.
         */
        void loadMoreFail();

    }

    interface Presenter extends BasePresenter {

    }
}
