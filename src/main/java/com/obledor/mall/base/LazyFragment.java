/*
 * Delays a fragment's data loading until its view exists and it is visible, then loads once per
 * created view. Visibility arrives through setUserVisibleHint (paging) or onHiddenChanged (show
 * and hide), and both go through onVisible and onInvisible. onCreateView and onDestroyView track
 * whether a view exists, and tryLazyLoad rechecks every flag on each change.
 */
package com.obledor.mall.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager懒加载基类
 *
 */

public abstract class LazyFragment<T extends BasePresenter> extends BaseFragment<T> {

    private boolean visible;
    private boolean isPrepared;

    private boolean firstLoad = true;
    private boolean forceLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reset so a rebuilt view loads its data again.
        firstLoad = true;

        View rootView = createView(inflater, container, savedInstanceState);
        // Set only after createView returns, so loadData can use the new views.
        isPrepared = true;

        tryLazyLoad();
        return rootView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        visible = true;
        tryLazyLoad();
    }

    protected void onInvisible() {
        visible = false;
    }


    /**
     * 尝试加载数据
     */
    protected void tryLazyLoad() {
        // Example: a view created while hidden skips loading, and becoming visible then loads it;
        // hiding and showing again does not reload, since firstLoad is now false.
        if (isPrepared() && isVisibleToUser() && (forceLoad || isFirstLoad())) {
            forceLoad = false;
            firstLoad = false;

            loadData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With no view, visibility changes no longer load until onCreateView runs again.
        isPrepared = false;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void loadData();

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public boolean isVisibleToUser() {
        return visible;
    }



}
