/*
 * Connects FloorFragment's list and refresh-layout fields to views in a source. bind looks up each
 * required id and casts the result into the target's field. unbind nulls both fields so the target
 * keeps no views.
 */
package com.obledor.mall.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.obledor.mall.R;

public class FloorFragment$$ViewBinder<T extends com.obledor.mall.ui.main.FloorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife reports if the id is not found.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
