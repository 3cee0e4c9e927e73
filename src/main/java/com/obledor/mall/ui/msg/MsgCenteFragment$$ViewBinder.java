/*
 * Binds MsgCenteFragment's recycler view and swipe container from the fragment's view, and
 * forwards taps on the container to onClick through a debouncing listener. findRequiredView throws
 * if either id is missing from the view.
 */
package com.obledor.mall.ui.msg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class MsgCenteFragment$$ViewBinder<T extends MsgCenteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    // One lookup serves both the field and the click listener, so its description names both.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer' and method 'onClick'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    // The click listener stays on the container after unbind.
    target.mSwipeContainer = null;
  }
}
