/*
 * Declares the MVP contract for the web screen: a presenter that syncs page state, decides URL
 * handling, reports payment results, uploads contacts and logs out, and a view that exposes the
 * web view, refresh, back, progress and title controls, its activity and an RxLifecycle
 * transformer.
 */
package com.obledor.mall.ui.web;

import android.app.Activity;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;
import com.obledor.mall.widget.MyWebView;
import com.trello.rxlifecycle.LifecycleTransformer;

public interface WebContract {

    interface WebPresenter extends BasePresenter{
        void syncPageState();

        boolean handleUrl(String url);

        void notifyPayResult();

        void uploadContacts();

        void logout();
    }

    interface WebPageView extends BaseView {
        MyWebView getWebView();

        void stopRefreshing();

        void clearHistory();

        String getCurrentUrl();

        void setBackEnabled(boolean enabled);

        void setRefreshEnabled(boolean enabled);

        void setLoadProgress(int newProgress);

        Activity getActivity();

        void setUrlTitle(String url, String controllerTitle);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

}
