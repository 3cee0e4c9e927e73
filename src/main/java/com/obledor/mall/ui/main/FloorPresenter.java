/*
 * Loads paged floor lists for one tab, plus a ranked floor list, and pushes the results into a
 * FloorContract.View2. loadFloors may serve page 1 from a cache kept per tab id. Otherwise it
 * requests the page on an IO thread and handles the reply on the main thread. Page 1 replaces the
 * view's list and rewrites that cache. Later pages are appended, with the no-more flag derived
 * from the server's total floor count. loadRankFloors requests eight floors per page with orders
 * set to buys,desc, and failures of either request reach the view through loadMoreFail.
 */
package com.obledor.mall.ui.main;

import android.text.TextUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.obledor.mall.SampleApplicationLike;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.entity.FloorResponseBean;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.util.Logger;
import com.obledor.mall.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class FloorPresenter implements FloorContract.Presenter {

    /**
     * The only state kept; the view supplies tab id, first-load flag and item count on each call,
     * so the presenter holds no list of its own.
     */
    private FloorContract.View2 mView;

    public FloorPresenter(FloorContract.View2 view) {
        mView = view;
    }

    public void loadFloors(final int page, final boolean isRefresh) {
        // Show cached floors of the first page and skip the request when they exist
        if (page == 1 && !isRefresh && !mView.isFirst()) {
            // Any failure reading or casting the cache is swallowed and falls through to the
            // network request below.
            try {
                // The key is the same one written after a successful page 1 load, so each tab id
                // has its own cached list.
                ArrayList<FloorBean> cachedData = (ArrayList<FloorBean>) SampleApplicationLike.getInstance().getCacheHelper().readCache("FloorFrgPresenter" + mView.getTabId());
                if (cachedData != null) {
                    // Cached data is passed with noMore false, so the view is not told the list
                    // has ended.
                    mView.showFloors(cachedData, false);
                    return;
                }

            } catch (Exception e) {
            }
        }
        HashMap<String, String> params = new HashMap();
        params.put("tabId", mView.getTabId());
        // The page number goes as a decimal string, e.g. page 3 becomes "3".
        params.put("pageNo", page + "");
        ApiFactory.getHomeApi().getFloors(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleFloorsResponse((ResponseBean<FloorResponseBean>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error ends the refresh and reports a load failure,
                        // whatever page was asked for.
                        mView.stopRefresh();
                        mView.loadMoreFail();
                    }

                    private void handleFloorsResponse(ResponseBean<FloorResponseBean> responseBean) {
                        mView.stopRefresh();
                        // Only status "0000" counts as success; any other status goes to
                        // loadMoreFail, after stopRefresh has already run above.
                        if ("0000".equals(responseBean.getStatus())) {
                            ArrayList<FloorBean> floors = (ArrayList<FloorBean>) (responseBean.getParamer()).getFloorsDtoList();
                            if(floors.size()==6&mView.getTabId().equals("1")){
                                Logger.logInfo("FloorFrgPresenter",":数据加载错误");
                            }
                            // Page 1 replaces the list and pages above 1 append; a page of zero or
                            // less changes nothing beyond the stopRefresh above.
                            if (page == 1) {
                                // noMore is true when the server's total equals this page's size:
                                // a total of 5 with 5 floors gives true, a total of 12 with 6
                                // floors gives false.
                                if (responseBean.getParamer().getFloorSize() == floors.size()) {
                                    mView.showFloors(floors, true);
                                } else {
                                    mView.showFloors(floors, false);
                                }
                                // Only page 1 is cached, overwriting the earlier list for this
                                // tab, so a later cache hit always shows a first page.
                                SampleApplicationLike.getInstance().getCacheHelper().writeCache("FloorFrgPresenter" + mView.getTabId(), floors);
                            } else if (page > 1) {
                                // getItemCount is read before appendFloors, so it counts only
                                // floors already shown. A total of 20 with 12 shown and 8 new
                                // gives 20 <= 20, true; with 6 new it gives 20 <= 18, false.
                                boolean noMore = responseBean.getParamer().getFloorSize() <= mView.getItemCount() + floors.size();
                                mView.appendFloors(floors, noMore);
                            }
                        } else {
                            mView.loadMoreFail();
                        }
                    }
                });
    }


    public void loadRankFloors(final int page) {
        HashMap<String, String> params = new HashMap();
        params.put("orders", "buys,desc");
        // Unlike loadFloors, the page parameter is named curPageNO and the page size is fixed at
        // 8.
        params.put("curPageNO", page+"");
        params.put("pageSize", "8");
        String productId = PrefsStore.getProductId(mView.getContext());
        // prodId is added only when a non-empty product id is stored; otherwise the request
        // carries just ordering and paging.
        if(!TextUtils.isEmpty(productId)){
            params.put("prodId", productId);
        }
        ApiFactory.getHomeApi().getRankFloors(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleRankResponse((ResponseBean<FloorResponseBean>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike loadFloors, an error here does not call stopRefresh.
                        mView.loadMoreFail();
                    }

                    private void handleRankResponse(ResponseBean<FloorResponseBean> responseBean) {
                        // On success the list goes straight to showRankFloors, with no paging or
                        // noMore handling.
                        if(responseBean.getStatus().equals("0000")){
                            mView.showRankFloors(responseBean.getParamer().getFloorsDtoList());
                        }else {
                            mView.loadMoreFail();
                        }
                    }
                });
    }


}
