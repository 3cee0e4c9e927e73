/*
 * Connects SearchActivity's views to its fields and click handler. bind looks up the input and
 * clear-button views by id into mEtInput and mIvDelete. It attaches debouncing click listeners to
 * the clear button, back area and search area, all forwarding to target.onClick, which tells them
 * apart by view id. unbind only nulls the two fields.
 */
package com.obledor.mall.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class SearchActivity$$ViewBinder<T extends com.obledor.mall.ui.main.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a layout missing the id fails at bind time with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.et_input, "field 'mEtInput'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtInput = null;
    target.mIvDelete = null;
  }
}
