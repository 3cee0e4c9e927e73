/*
 * Fetches and shows the home screen data, checks the user's store application status and stores a
 * photo path. Each uses an Rx request run on an IO thread and delivered on the main thread.
 * loadHome first shows cached home data for non-refresh loads, then always asks the server; a
 * successful reply is cached under the same key and bound again. bindHomeData is the single place
 * that spreads a HomeData into the view and into preferences. The type argument of loadHome
 * decides whether the waiting view or the pull-to-refresh indicator is closed when the request
 * ends.
 */
package com.obledor.mall.ui.main;

import android.text.TextUtils;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.obledor.mall.MallApplication;
import com.obledor.mall.SampleApplicationLike;
import com.obledor.mall.entity.HomeData;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.entity.ResponseInfo;
import com.obledor.mall.entity.StoreApplyInfo;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter implements HomeContract.Presenter {
    /**
     * The view receives all output; no other state is kept between calls.
     */
    private HomeContract.View2 mView;

    public HomePresenter(HomeContract.View2 view) {
        mView = view;
    }

    public void loadHome(final int type) {
        // type 2 is a pull-to-refresh; otherwise show the cached home data first
        if (type != 2) {
            // Shown only for non-refresh loads; a reply always hides it, and an error hides it
            // only when type is not 2.
            mView.showWaitingView();

            // Cache errors are swallowed, so a missing or unreadable cache never blocks the
            // network request.
            try {
                HomeData cachedHome = (HomeData) SampleApplicationLike.getInstance().getCacheHelper().readCache("HomePresenter");
                if (cachedHome != null) {
                    // Cached data is bound now and replaced if the server replies with data;
                    // unlike FloorPresenter, a cache hit does not skip the request.
                    bindHomeData(cachedHome);
                }
            } catch (Exception e) {
            }
        }

        ApiFactory.getHomeApi().getHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleHomeResponse((ResponseInfo<HomeData>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // showContent runs first on any failure, then type 2 ends the refresh
                        // while other types hide the waiting view.
                        mView.showContent();
                        if (type == 2) {
                            mView.stopRefresh();
                        } else {
                            mView.hideWaitingView();
                        }
                    }

                    private void handleHomeResponse(ResponseInfo<HomeData> responseInfo) {
                        // Both are hidden on every reply, including refresh loads that never
                        // showed the waiting view.
                        mView.hideWaitingView();
                        mView.hideErrorView();
                        // Here status is an int and 1 means success, unlike the "0000" string
                        // status of the floor replies.
                        if (responseInfo.getStatus() == 1) {
                            if (type == 2) {
                                mView.stopRefresh();
                            }

                            HomeData home = (HomeData) responseInfo.getResult();
                            // A null result caches and binds nothing, so the view keeps what it
                            // already shows.
                            if (home != null) {
                                // A failed cache write is ignored so the fresh data is still
                                // bound.
                                try {
                                    SampleApplicationLike.getInstance().getCacheHelper().writeCache("HomePresenter", home);
                                } catch (Exception e) {
                                }
                                bindHomeData(home);
                            }
                        } else {
                            if (type == 2) {
                                mView.stopRefresh();
                            }

                            // On a non-success status the server's message is toasted and the view
                            // keeps its current data.
                            mView.showToast(responseInfo.getMsg());
                        }
                    }
                });
    }

    public void checkStoreApply() {
        mView.showWaitingView();
        HashMap<String, String> params = new HashMap();
        // When no token is stored the app_token key is still sent, with an empty value.
        if (!TextUtils.isEmpty(PrefsStore.getToken())) {
            params.put("app_token", PrefsStore.getToken());
        } else {
            params.put("app_token", "");
        }
        ApiFactory.getHomeApi().getStoreApplyInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleStoreApplyResponse((ResponseBean<StoreApplyInfo>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideWaitingView();
                        // Transport errors are shown as a toast of the exception's text.
                        mView.showErrorToast(e.toString());
                    }

                    private void handleStoreApplyResponse(ResponseBean<StoreApplyInfo> bean) {
                        mView.hideWaitingView();
                        String status = bean.getStatus();
                        // Status "1" carries a result: isExist 0 reports no store, 1 passes the
                        // store's type and status along, and other isExist values show nothing.
                        if ("1".equals(status)) {
                            StoreApplyInfo storeApplyInfo = bean.getParamer();
                            int storeStatus = storeApplyInfo.getStoreApplyInfoDto().getStoreStatus();
                            int isExist = storeApplyInfo.getStoreApplyInfoDto().getIsExist();
                            int type = storeApplyInfo.getStoreApplyInfoDto().getType();
                            if (isExist == 0) {
                                mView.showStoreNotExist();
                            } else if (isExist == 1) {
                                mView.showStoreInfo(type, storeStatus, storeApplyInfo);
                            }
                        } else if ("-1".equals(status)) {
                            mView.showNeedLogin();
                        }

                    }
                });
    }

    public void savePhotoPath() {
        ApiFactory.getHomeApi().getPhotoPath()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handlePhotoResponse((ResponseInfo<String>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    private void handlePhotoResponse(ResponseInfo<String> responseInfo) {
                        // The path is stored only for status 1; errors and other statuses leave
                        // the stored value unchanged.
                        if (responseInfo.getStatus() == 1) {
                            PrefsStore.setPhotoPath(mView.getContext(), responseInfo.getResult());
                        }

                    }
                });
    }


    /**
     * Order of calls: banners, menus, extras, floors, with the photo URL and search URL saved to
     * preferences along the way. The search URL is the prefix SearchActivity appends keywords to.
     */
    private void bindHomeData(HomeData data) {
        mView.showBanners(data.getSliders());
        mView.showMenus(data.getMenus());
        // The view reads the keys notices, topGoods, moreNoticeUrl, qgUrl and bgImg; three of them
        // come from the scare-buying section.
        Map<String, Object> extraMap = new HashMap();
        extraMap.put("notices", data.getNotices());
        extraMap.put("topGoods", data.getScareBuying().getTopGoods());
        extraMap.put("moreNoticeUrl", data.getMoreNoticeUrl());
        extraMap.put("qgUrl", data.getScareBuying().getActionUrl());
        extraMap.put("bgImg", data.getScareBuying().getBgImg());
        // The photo URL is saved with the application instance as context, while the search URL
        // below uses the view's context.
        PrefsStore.setPhotoUrl(MallApplication.getInstance(), data.getPhotopath());
        mView.showExtraInfo(extraMap);
        mView.setFloors(data.getFloors());
        PrefsStore.setSearchUrl(mView.getContext(), data.getSearchUrl());
    }


}
