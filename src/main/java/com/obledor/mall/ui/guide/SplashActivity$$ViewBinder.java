/*
 * Looks up SplashActivity's splash image and skip label by id and stores them in its fields.
 * Clicks on both views go to its single onViewClicked method, and unbind clears both fields again.
 */
package com.obledor.mall.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'mIvSplash' and method 'onViewClicked'");
    target.mIvSplash = finder.castView(view, R.id.iv_splash, "field 'mIvSplash'");
    // The debouncing listener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_skip, "field 'mBtSkip' and method 'onViewClicked'");
    target.mBtSkip = finder.castView(view, R.id.bt_skip, "field 'mBtSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mIvSplash = null;
    target.mBtSkip = null;
  }
}
