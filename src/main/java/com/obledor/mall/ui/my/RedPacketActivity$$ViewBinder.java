/*
 * Connects RedPacketActivity to its layout. bind looks up the tab strip and the pager by id, casts
 * them into the activity's fields, and makes the back control call onViewClicked. unbind clears
 * only the two view fields.
 */
package com.obledor.mall.ui.my;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class RedPacketActivity$$ViewBinder<T extends RedPacketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartTabLayout_msg, "field 'mViewPagerTab'");
    target.mViewPagerTab = finder.<SmartTabLayout>castView(view, R.id.smartTabLayout_msg, "field 'mViewPagerTab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    // A debouncing listener filters rapid repeated taps, so a burst of taps closes the activity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPagerTab = null;
    target.mViewpager = null;
  }
}
