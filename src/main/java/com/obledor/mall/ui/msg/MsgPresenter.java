/*
 * Fetches pages of 100 messages for the message center view, either of one type or for the user
 * holding the stored app token. Each request reads the page number from the view when it is built,
 * runs on an IO thread and delivers on the main thread. There the response sets hasMore and the
 * total count and then appends its rows. The user request is also composed with the view's
 * lifecycle binding.
 */
package com.obledor.mall.ui.msg;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.obledor.mall.entity.MsgBean;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

public class MsgPresenter implements MsgContract.Presenter {

    private MsgContract.View2 view;

    private final int myMessageType = 0;
    private final int systemNoticeType = 1;
    private final int promotionType = 2;

    public MsgPresenter(MsgContract.View2 view) {
        this.view = view;
    }


    public void loadMessagesOfType(final int type) {
        // Captured here so onError can tell the first page from later ones.
        int pageNo = view.getPageNo();
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("pageNo", "" + pageNo);
        params.put("pageRow", "100");
        ApiFactory.getSystemMsgApi().getSystemMessages(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MsgBean>() {
            @Override
            public void onNext(MsgBean msgBean) {
                handleMessages(msgBean);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error showContent runs, and a failed later page fails its load-more. The list
                // and counts are left unchanged.
                view.showContent();
                if (pageNo > 1) {
                    view.loadMoreFail();
                }
            }

            void handleMessages(MsgBean msgBean) {
                // Example: recordCount 250, pageRow 100 and page 2 give 250 - 200 = 50 > 0, so
                // hasMore is true; on page 3 it is -50 and false. Both counts arrive as strings
                // and are parsed here.
                if(Integer.parseInt(msgBean.getRecordCount())-Integer.parseInt(
                        msgBean.getPageRow())*view.getPageNo()>0){
                    view.setHasMore(true);
                }else{
                    view.setHasMore(false);
                }
                view.setTotalCount(Integer.parseInt(msgBean.getRecordCount()));
                // The requested type is passed on so the view can tag rows for the adapter.
                view.appendMessages(msgBean,type);
            }
        });
    }

    public void loadUserMessages() {
        int pageNo = view.getPageNo();
        Map<String, String> params = new HashMap<>();
        params.put("app_token", PrefsStore.getToken());
        params.put("pageNo", "" + pageNo);
        params.put("pageRow", "100");
        ApiFactory.getUserMsgApi().getUserMessages(params).subscribeOn(Schedulers.io())
                .compose(view.bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBean<MsgBean>>() {
            @Override
            public void onNext(ResponseBean<MsgBean> msgBeanResponseBean) {
                handleUserMessages(msgBeanResponseBean);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showContent();
                if (pageNo > 1) {
                    view.loadMoreFail();
                }
            }

            void handleUserMessages(ResponseBean<MsgBean> msgBeanResponseBean){
                // The user endpoint wraps the page in a ResponseBean; getParamer unwraps it before
                // the same hasMore and total logic.
                MsgBean data = msgBeanResponseBean.getParamer();
                if(Integer.parseInt(data.getRecordCount())-Integer.parseInt(
                        data.getPageRow())*view.getPageNo()>0){
                    view.setHasMore(true);
                }else{
                    view.setHasMore(false);
                }
                view.setTotalCount(Integer.parseInt(data.getRecordCount()));
                // Tagged as the user's own messages whatever the server returns.
                view.appendMessages(data,myMessageType);
            }
        });
    }
}
