/*
 * Connects a HomeFragment to its inflated layout. bind finds each required view by id, casts it to
 * the field's type and stores it on the fragment. It gives five of those views debouncing click
 * listeners that all forward to the fragment's single onViewClicked. unbind nulls the same sixteen
 * fields again. Code that runs after unbind has to check these fields for null, as the fragment's
 * handler does.
 */
package com.obledor.mall.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that HomeFragment passes to ButterKnife.bind, and finder looks up each
   * id beneath it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so once bind
    // returns every field assigned here is non-null. The quoted text only names the missing member
    // in that error.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.fl_top, "field 'mFlTop'");
    target.mFlTop = finder.castView(view, R.id.fl_top, "field 'mFlTop'");
    view = finder.findRequiredView(source, R.id.ll_top_bg, "field 'mLlTopBg'");
    target.mLlTopBg = finder.castView(view, R.id.ll_top_bg, "field 'mLlTopBg'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'mIvScan'");
    target.mIvScan = finder.castView(view, R.id.iv_scan, "field 'mIvScan'");
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'mTvScan'");
    target.mTvScan = finder.castView(view, R.id.tv_scan, "field 'mTvScan'");
    view = finder.findRequiredView(source, R.id.iv_message, "field 'mIvMessage'");
    target.mIvMessage = finder.castView(view, R.id.iv_message, "field 'mIvMessage'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    // This view becomes both a field and a click target, so its error text names both.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onViewClicked'");
    target.mLlSearch = finder.castView(view, R.id.ll_search, "field 'mLlSearch'");
    // The debouncing listener drops a repeat tap that comes before the previous click has
    // finished, so onViewClicked does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop'");
    target.mLlTop = finder.castView(view, R.id.ll_top, "field 'mLlTop'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'mRlError'");
    target.mRlError = finder.castView(view, R.id.rl_error, "field 'mRlError'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onViewClicked'");
    target.mBtnRetry = finder.castView(view, R.id.btn_retry, "field 'mBtnRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spin, "field 'mWaitingView'");
    target.mWaitingView = finder.castView(view, R.id.spin, "field 'mWaitingView'");
    view = finder.findRequiredView(source, R.id.suspension_layout, "field 'mSuspensionLayout'");
    target.mSuspensionLayout = finder.castView(view, R.id.suspension_layout, "field 'mSuspensionLayout'");
    view = finder.findRequiredView(source, R.id.push_msg_img, "field 'mPushMsgImg'");
    target.mPushMsgImg = finder.castView(view, R.id.push_msg_img, "field 'mPushMsgImg'");
    view = finder.findRequiredView(source, R.id.push_msg_text, "field 'mPushMsgText' and method 'onViewClicked'");
    target.mPushMsgText = finder.castView(view, R.id.push_msg_text, "field 'mPushMsgText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_scan and relativeLayout_msg are only click targets with no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.rl_scan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views, and the views
   * are not touched.
   */
  @Override public void unbind(T target) {
    target.mRvList = null;
    target.mFlTop = null;
    target.mLlTopBg = null;
    target.mIvScan = null;
    target.mTvScan = null;
    target.mIvMessage = null;
    target.mTvMessage = null;
    target.mLlSearch = null;
    target.mLlTop = null;
    target.mSwipeContainer = null;
    target.mRlError = null;
    target.mBtnRetry = null;
    target.mWaitingView = null;
    target.mSuspensionLayout = null;
    target.mPushMsgImg = null;
    target.mPushMsgText = null;
  }
}
