/*
 * Wires the five bound views of ConversationListActivity from the given source by resource id and
 * clears them again. bind looks up each view as required and casts it to the field's type. For the
 * three message rows it also attaches a debouncing click listener that forwards to target.onClick.
 * unbind nulls the same five fields so the views are no longer held. bind must run before any of
 * these fields is read.
 */
package com.obledor.mall.ui.hxcec;

import android.view.View;

import com.obledor.mall.R;

public class ConversationListActivity$$ViewBinder<T extends ConversationListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_myMsg, "field 'mLlMyMsg' and method 'onClick'");
    target.mLlMyMsg = finder.castView(view, R.id.ll_myMsg, "field 'mLlMyMsg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_systemMsg, "field 'mLlSystemMsg' and method 'onClick'");
    target.mLlSystemMsg = finder.castView(view, R.id.ll_systemMsg, "field 'mLlSystemMsg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ssalesPromotionMsg, "field 'mLlSsalesPromotionMsg' and method 'onClick'");
    target.mLlSsalesPromotionMsg = finder.castView(view, R.id.ll_ssalesPromotionMsg, "field 'mLlSsalesPromotionMsg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    // mVTop is assigned the found View directly, with no cast, because the field is declared as a
    // plain View.
    target.mVTop = finder.findRequiredView(source, R.id.v_top, "field 'mVTop'");
  }

  @Override public void unbind(T target) {
    target.mLlMyMsg = null;
    target.mLlSystemMsg = null;
    target.mLlSsalesPromotionMsg = null;
    target.mTvTitle = null;
    target.mVTop = null;
  }
}
