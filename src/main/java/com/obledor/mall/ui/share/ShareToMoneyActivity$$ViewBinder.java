/*
 * Binds the tab strip and the ViewPager of ShareToMoneyActivity to the smartTabLayout_msg and
 * viewpager ids, and nulls both on unbind. The field mViewPagerTab is tied to the id
 * smartTabLayout_msg, so any change to the layout must keep that id.
 */
package com.obledor.mall.ui.share;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obledor.mall.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ShareToMoneyActivity$$ViewBinder<T extends ShareToMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartTabLayout_msg, "field 'mViewPagerTab'");
    target.mViewPagerTab = finder.castView(view, R.id.smartTabLayout_msg, "field 'mViewPagerTab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  @Override public void unbind(T target) {
    target.mViewPagerTab = null;
    target.mViewpager = null;
  }
}
