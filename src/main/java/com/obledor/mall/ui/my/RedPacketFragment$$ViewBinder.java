/*
 * Binds RedPacketFragment's list and swipe container from the fragment's inflated view, and clears
 * both fields on unbind. Because of that clearing, the fragment's setRefreshing checks the
 * container for null. A failing lookup throws before the later field is set.
 */
package com.obledor.mall.ui.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obledor.mall.R;

public class RedPacketFragment$$ViewBinder<T extends RedPacketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.<RecyclerView>castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mRvList = null;
    target.mSwipeContainer = null;
  }
}
