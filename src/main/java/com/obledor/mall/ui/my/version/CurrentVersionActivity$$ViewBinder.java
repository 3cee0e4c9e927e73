/*
 * Connects CurrentVersionActivity's layout to its view fields and click handler. bind looks up
 * five required views in source and stores each in the target. It gives the three clickable rows a
 * debouncing click listener that calls onViewClicked, and unbind clears the five fields again.
 */
package com.obledor.mall.ui.my.version;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class CurrentVersionActivity$$ViewBinder<T extends CurrentVersionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call uses its quoted description in the error when the id is missing
   * from source. A layout that lacks any of these five ids therefore fails here, instead of
   * leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_quit, "field 'rlQuit' and method 'onViewClicked'");
    target.rlQuit = finder.castView(view, R.id.rl_quit, "field 'rlQuit'");
    // All three rows reach the same onViewClicked, which tells them apart by the clicked view's
    // id. DebouncingOnClickListener suppresses rapid repeated clicks on these rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rLayout_function, "field 'rLayoutFunction' and method 'onViewClicked'");
    target.rLayoutFunction = finder.castView(view, R.id.rLayout_function, "field 'rLayoutFunction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isUpdateImg = finder.castView(finder.findRequiredView(source, R.id.is_update_img, "field 'isUpdateImg'"), R.id.is_update_img, "field 'isUpdateImg'");
    target.tvCurrentVersion = finder.castView(finder.findRequiredView(source, R.id.tv_current_version, "field 'tvCurrentVersion'"), R.id.tv_current_version, "field 'tvCurrentVersion'");
    view = finder.findRequiredView(source, R.id.rLayout_version_update, "field 'rLayoutVersionUpdate' and method 'onViewClicked'");
    target.rLayoutVersionUpdate = finder.castView(view, R.id.rLayout_version_update, "field 'rLayoutVersionUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rlQuit = null;
    target.rLayoutFunction = null;
    target.isUpdateImg = null;
    target.tvCurrentVersion = null;
    target.rLayoutVersionUpdate = null;
  }
}
