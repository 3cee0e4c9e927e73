/*
 * Connects a MainActivity's tab-bar icon and label fields to views found by resource id, and sends
 * clicks on five tab containers to its single onViewClicked handler. bind has to run after the
 * layout is set, because the activity's tab methods later restyle exactly these fields. unbind
 * clears the same fields afterward. Each lookup is required: a missing id stops binding with an
 * exception that names the field or method.
 */
package com.obledor.mall.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed with each lookup only label the error raised when that view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, then castView checks it against the field's declared type,
    // so an id that points at the wrong kind of widget fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.img_home, "field 'mImgHome'");
    target.mImgHome = finder.castView(view, R.id.img_home, "field 'mImgHome'");
    view = finder.findRequiredView(source, R.id.txt_home, "field 'mTxtHome'");
    target.mTxtHome = finder.castView(view, R.id.txt_home, "field 'mTxtHome'");
    view = finder.findRequiredView(source, R.id.img_classify, "field 'mImgClassify'");
    target.mImgClassify = finder.castView(view, R.id.img_classify, "field 'mImgClassify'");
    view = finder.findRequiredView(source, R.id.txt_classify, "field 'mTxtClassify'");
    target.mTxtClassify = finder.castView(view, R.id.txt_classify, "field 'mTxtClassify'");
    view = finder.findRequiredView(source, R.id.img_account, "field 'mImgAccount'");
    target.mImgAccount = finder.castView(view, R.id.img_account, "field 'mImgAccount'");
    view = finder.findRequiredView(source, R.id.txt_account, "field 'mTxtAccount'");
    target.mTxtAccount = finder.castView(view, R.id.txt_account, "field 'mTxtAccount'");
    view = finder.findRequiredView(source, R.id.img_msg, "field 'imgMsg'");
    target.imgMsg = finder.castView(view, R.id.img_msg, "field 'imgMsg'");
    view = finder.findRequiredView(source, R.id.txt_msg, "field 'txtMsg'");
    target.txtMsg = finder.castView(view, R.id.txt_msg, "field 'txtMsg'");
    view = finder.findRequiredView(source, R.id.img_nearby, "field 'mImgNearby'");
    target.mImgNearby = finder.castView(view, R.id.img_nearby, "field 'mImgNearby'");
    view = finder.findRequiredView(source, R.id.txt_nearby, "field 'mTxtNearby'");
    target.mTxtNearby = finder.castView(view, R.id.txt_nearby, "field 'mTxtNearby'");
    view = finder.findRequiredView(source, R.id.iv_my_message, "field 'mIvMyMessage'");
    target.mIvMyMessage = finder.castView(view, R.id.iv_my_message, "field 'mIvMyMessage'");
    // The five containers all share one handler, which tells them apart by view id. The debouncing
    // listener drops a click that arrives while an earlier click from any such listener is still
    // being handled, so a fast double tap on the bar delivers one call.
    view = finder.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_classify, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nearby, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled here; the click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.mImgHome = null;
    target.mTxtHome = null;
    target.mImgClassify = null;
    target.mTxtClassify = null;
    target.mImgAccount = null;
    target.mTxtAccount = null;
    target.imgMsg = null;
    target.txtMsg = null;
    target.mImgNearby = null;
    target.mTxtNearby = null;
    target.mIvMyMessage = null;
  }
}
