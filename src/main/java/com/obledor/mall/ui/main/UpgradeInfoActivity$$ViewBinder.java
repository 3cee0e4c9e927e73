/*
 * Binds UpgradeInfoActivity's content and time text views to its fields by id, with no click
 * handling; unbind nulls both fields.
 */
package com.obledor.mall.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.obledor.mall.R;

public class UpgradeInfoActivity$$ViewBinder<T extends com.obledor.mall.ui.main.UpgradeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required; a layout without either id fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_upgrade_content, "field 'tvUpgradeContent'");
    target.tvUpgradeContent = finder.castView(view, R.id.tv_upgrade_content, "field 'tvUpgradeContent'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
  }

  @Override public void unbind(T target) {
    target.tvUpgradeContent = null;
    target.timeText = null;
  }
}
