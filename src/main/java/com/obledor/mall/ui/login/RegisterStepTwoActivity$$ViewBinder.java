/*
 * Connects the views of RegisterStepTwoActivity's layout to the activity. bind stores the welcome
 * image in its field and gives four views a debounced click listener, each forwarding the clicked
 * view to onViewClicked. unbind clears only the field.
 */
package com.obledor.mall.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class RegisterStepTwoActivity$$ViewBinder<T extends RegisterStepTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails at bind time if the layout lacks iv_welcome, and castView converts
    // the view to the field's declared type.
    target.mIvWelcome = finder.castView(finder.findRequiredView(source, R.id.iv_welcome, "field 'mIvWelcome'"), R.id.iv_welcome, "field 'mIvWelcome'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_quit, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself on
    // the main thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kefu, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_complete_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay attached to their views after this; only the activity's reference
    // to the image is dropped.
    target.mIvWelcome = null;
  }
}
