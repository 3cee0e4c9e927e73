/*
 * Loads pages of red packets and claims single packets over the network, reporting the results to
 * its view. Both requests add the stored app token only when one exists. They run on an IO thread
 * and deliver on the main thread through the view's bindLifecycle transformer. A list answer is
 * routed by page and status code: page 1 replaces the list, later pages append, -1 ends the
 * session, and other codes raise a toast. A successful claim posts ActionSignal(1), so each live
 * list reloads.
 */
package com.obledor.mall.ui.my;

import android.text.TextUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.obledor.mall.event.ActionSignal;
import com.obledor.mall.entity.RedPacket;
import com.obledor.mall.entity.RedPacketBean;
import com.obledor.mall.entity.ResponseInfo;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.util.PrefsStore;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedPacketPresenter implements RedPacketContract.Presenter {
    private RedPacketContract.View2 mView;

    public RedPacketPresenter(RedPacketContract.View2 view) {
        mView = view;
    }

    /**
     * The page is counted from 1. The status is the tab's filter code and is sent unchanged.
     */
    public void loadRedPackets(final int page, int status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);
        // This page size must match the 12 used in the last-page test below.
        params.put("pageSize", 12);
        params.put("currentPage", page);
        if (!TextUtils.isEmpty(PrefsStore.getToken())) {
            params.put("app_token", PrefsStore.getToken());
        }
        ApiFactory.getRedPacketApi().getRedPacketList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrorToast(e.toString());
                        // Only a page-1 request runs with the spinner on, so only page 1 turns it
                        // off. A later page fails its load-more instead.
                        if (page == 1) {
                            mView.setRefreshing(false);
                        } else {
                            mView.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer delivers untyped values, so each one is cast to the
                        // list response.
                        onListResponse((ResponseInfo<RedPacketBean>) o);
                    }

                    private void onListResponse(ResponseInfo<RedPacketBean> response) {
                        // Page 1 always turns the spinner off first, whatever the status.
                        if (page == 1) {
                            mView.setRefreshing(false);
                        }

                        if (response.getStatus() == 1) {
                            RedPacketBean result = response.getResult();
                            List<RedPacket> list = result.getResultList();
                            boolean isLastPage;
                            // The page is last when the total fits in the pages loaded so far.
                            // With a total of 30, page 2 covers 24 and is not last, while page 3
                            // covers 36 and is. A total of 0 makes page 1 last.
                            if (result.getTotal() <= 12 * page) {
                                isLastPage = true;
                            } else {
                                isLastPage = false;
                            }

                            if (page > 1) {
                                mView.appendData(list, isLastPage);
                            } else {
                                mView.showData(list, isLastPage);
                            }

                        } else if (response.getStatus() == -1) {
                            // In this branch, no load-more failure is reported for later pages.
                            mView.onLoginExpired();
                            mView.finish();
                        } else {
                            mView.showErrorToast(response.getMsg());
                            // On page 1, the spinner is already off and the list is left as it
                            // was.
                            if (page > 1) {
                                mView.loadMoreFail();
                            }
                        }
                    }
                });
    }

    public void receiveRedPacket(final RedPacket redPacket) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", redPacket.getId());
        if (!TextUtils.isEmpty(PrefsStore.getToken())) {
            params.put("app_token", PrefsStore.getToken());
        }
        ApiFactory.getRedPacketApi().receiveRedPacket(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        onReceiveResponse((ResponseInfo) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only shows a toast, and no list state changes.
                        mView.showErrorToast(e.toString());
                    }

                    private void onReceiveResponse(ResponseInfo response) {
                        if (response.getStatus() == 1) {
                            //通知其他页面刷新
                            EventBus.getDefault().post(new ActionSignal(1));
                            // The success message also goes through showErrorToast, and it uses
                            // the amount from the local packet.
                            mView.showErrorToast(redPacket.getCommissionAmount() + "元已存入到零钱账户中");
                        } else {
                            mView.showErrorToast(response.getMsg());
                        }
                    }

                });
    }
}
