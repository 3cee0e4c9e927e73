/*
 * Wires the login screen's views into a LoginActivity instance and routes their clicks back to it.
 * bind looks up each required view in the given source, stores it in the matching activity field,
 * and for clickable views attaches a listener that calls onViewClicked with the clicked view.
 * unbind clears the stored fields. bind must run before any code reads these fields.
 */
package com.obledor.mall.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;
import com.obledor.mall.widget.VerifyCodeView;

/**
 * Because this class assigns the activity's fields directly, those fields cannot be private.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until its field and
    // listener are set.
    View view;
    view = finder.findRequiredView(source, R.id.v_status, "field 'vStatus'");
    target.vStatus = view;
    view = finder.findRequiredView(source, R.id.et_iphone, "field 'mEtIphone'");
    target.mEtIphone = finder.castView(view, R.id.et_iphone, "field 'mEtIphone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    // The listener goes on the found view itself, so clicks arrive carrying the same id that
    // onViewClicked switches on.
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClicked'");
    target.mIvEye = finder.castView(view, R.id.iv_eye, "field 'mIvEye'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'll_wx_login' and method 'onViewClicked'");
    target.ll_wx_login = finder.castView(view, R.id.ll_weixin, "field 'll_wx_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_code, "field 'mLlCode'");
    target.mLlCode = finder.castView(view, R.id.ll_code, "field 'mLlCode'");
    view = finder.findRequiredView(source, R.id.et_verity_code, "field 'mEtVerityCode'");
    target.mEtVerityCode = finder.castView(view, R.id.et_verity_code, "field 'mEtVerityCode'");
    view = finder.findRequiredView(source, R.id.btn_photo_code, "field 'mPhotoCodeWebView'");
    target.mPhotoCodeWebView = finder.castView(view, R.id.btn_photo_code, "field 'mPhotoCodeWebView'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'mBtLogin' and method 'onViewClicked'");
    target.mBtLogin = finder.castView(view, R.id.login, "field 'mBtLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // fl_delete, tv_forget and ll_register get only listeners and have no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.fl_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.vStatus = null;
    target.mEtIphone = null;
    target.mEtPassword = null;
    target.mIvEye = null;
    target.ll_wx_login = null;
    target.mLlCode = null;
    target.mEtVerityCode = null;
    target.mPhotoCodeWebView = null;
    target.mIvDelete = null;
    target.mBtLogin = null;
  }
}
