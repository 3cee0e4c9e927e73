/*
 * Loads the home page through ApiFactory's home API on the IO scheduler and delivers the result on
 * the main thread. The subscription is bound to the view's lifecycle, so a destroyed view stops
 * receiving it. A successful response sends the tab list to the view and to the application cache,
 * and the search URL to PrefsStore. The view reference is the only state the presenter keeps.
 */
package com.obledor.mall.ui.main;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.obledor.mall.SampleApplicationLike;
import com.obledor.mall.entity.HomeInfo;
import com.obledor.mall.entity.HomeResponseBean;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.entity.TabBean;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.util.PrefsStore;

import java.util.ArrayList;

/**
 * Presenter for the home tab screen. It fetches the home page once and hands the tab list to the
 * view.
 */
public class NewHomePresenter implements TabContract.Presenter {

    /**
     * Set once in the constructor and never replaced; every callback below goes through it.
     */
    private TabContract.View2 view;

    public NewHomePresenter(TabContract.View2 view) {
        this.view = view;
    }

    /**
     * Shows loading before the request. The success path and the error path both hide it again.
     */
    public void loadHomeData() {
        view.showLoading();
        // Each call issues a new request; nothing is read from the cache first.
        ApiFactory.getHomeApi().getHomePage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ResponseBean<HomeResponseBean>>() {
                    @Override
                    public void onNext(ResponseBean<HomeResponseBean> homeResponseBeanResponseBean) {
                        // onNext does all the work, and onCompleted adds nothing after it.
                        handleHomeResponse(homeResponseBeanResponseBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading flag drops to false. No tabs are shown and
                        // nothing is cached or stored.
                        view.hideLoading();
                        view.setLoading(false);
                    }


                    public void handleHomeResponse(ResponseBean<HomeResponseBean> homeResponseBeanResponseBean) {
                        view.hideLoading();
                        // Set to true for any response that arrives, before its status is even
                        // checked.
                        view.setLoading(true);
                        // Only status "0000" shows the tabs, caches them under "NewHomePresenter"
                        // and saves the search URL. Any other status shows the server's info text.
                        if (homeResponseBeanResponseBean.getStatus().equals("0000")) {
                            // Both the tab list and the search URL come from this one decorate
                            // object inside the response's paramer.
                            HomeInfo homeInfo = homeResponseBeanResponseBean.getParamer().getAppPageDecorateDto();
                            // The cast needs the returned list to be an ArrayList at runtime.
                            ArrayList<TabBean> tabBeanArrayList = (ArrayList<TabBean>) homeInfo.getAppTabDecorateDtoList();
                            view.showTabs(tabBeanArrayList);
                            SampleApplicationLike.getInstance().getCacheHelper().put
                                    ("NewHomePresenter", tabBeanArrayList);
                            // Stored only on success, so a failed load leaves the previously saved
                            // search URL in place.
                            PrefsStore.setSearchUrl(view.getContext(), homeInfo.getSearchUrl());
                        } else {
                            // The server's info text is shown exactly as it arrives.
                            view.showErrorToast(homeResponseBeanResponseBean.getInfo());
                        }
                    }
                });
    }
}
