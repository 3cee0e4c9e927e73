/*
 * Binds RankingFragment's single RecyclerView field from the fragment's inflated view and clears
 * it again on unbind; findRequiredView fails if rv_list is missing.
 */
package com.obledor.mall.ui.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obledor.mall.R;

public class RankingFragment$$ViewBinder<T extends RankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
  }

  @Override public void unbind(T target) {
    target.mRvList = null;
  }
}
