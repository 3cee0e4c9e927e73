/*
 * Contract for views driven by presenters: user messages, loading state, finishing the screen, a
 * Context, and a transformer that ties Rx streams to the view's lifecycle.
 */
package com.obledor.mall.base;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * View基类
 */
public interface BaseView {


    /**
     * shortShow
     *
     * @param message message
     */
    void showToast(String message);

    /**
     * longShow
     *
     * @param message message
     */
    void showErrorToast(String message);

    /**
     * finish
     */
    void finish();

    Context getContext();

    void showLoading();

    void hideLoading();



    void showContent();


    <T> LifecycleTransformer<T> bindLifecycle();


}
