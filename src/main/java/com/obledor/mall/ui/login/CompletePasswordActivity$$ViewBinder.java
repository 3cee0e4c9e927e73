/*
 * Connects CompletePasswordActivity's annotated fields and its click handler to views in the
 * inflated layout. bind looks up each view by id and casts it into the matching field on the
 * target. It attaches click listeners to the eye icon, the send-code button and the complete
 * button, and all three forward to onViewClicked. unbind later clears the fields that bind set, so
 * it should only follow a completed bind.
 */
package com.obledor.mall.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class CompletePasswordActivity$$ViewBinder<T extends CompletePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the quoted description names the field so the failure points at it.
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    // castView converts the found View into the field's declared type, here the EditText of
    // mEtCode.
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClicked'");
    target.mIvEye = finder.castView(view, R.id.iv_eye, "field 'mIvEye'");
    // The eye icon both fills a field and gets a debounced listener, so a quick repeat tap is
    // dropped; every listener passes the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.code_btn, "field 'mCodeBtn' and method 'onViewClicked'");
    target.mCodeBtn = finder.castView(view, R.id.code_btn, "field 'mCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_code, "field 'mLlCode'");
    target.mLlCode = finder.castView(view, R.id.ll_code, "field 'mLlCode'");
    view = finder.findRequiredView(source, R.id.code_btn_text, "field 'mCodeBtnText'");
    target.mCodeBtnText = finder.castView(view, R.id.code_btn_text, "field 'mCodeBtnText'");
    view = finder.findRequiredView(source, R.id.code_time, "field 'mCodeTime'");
    target.mCodeTime = finder.castView(view, R.id.code_time, "field 'mCodeTime'");
    view = finder.findRequiredView(source, R.id.llayout_pwd, "field 'llayoutPwd'");
    target.llayoutPwd = finder.castView(view, R.id.llayout_pwd, "field 'llayoutPwd'");
    view = finder.findRequiredView(source, R.id.pwd_explain_text, "field 'pwdExplainText'");
    target.pwdExplainText = finder.castView(view, R.id.pwd_explain_text, "field 'pwdExplainText'");
    view = finder.findRequiredView(source, R.id.et_verity_code, "field 'mEtVerityCode'");
    target.mEtVerityCode = finder.castView(view, R.id.et_verity_code, "field 'mEtVerityCode'");
    // The btn_photo_code id is cast into the VerifyCodeView field mPhotoCodeWebView.
    view = finder.findRequiredView(source, R.id.btn_photo_code, "field 'mPhotoCodeWebView'");
    target.mPhotoCodeWebView = finder.castView(view, R.id.btn_photo_code, "field 'mPhotoCodeWebView'");
    // bt_complete gets only a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.bt_complete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field bind assigned is reset to null here, dropping the view references; the click
    // listeners set on the views are left in place.
    target.mEtCode = null;
    target.mEtPassword = null;
    target.mIvEye = null;
    target.mCodeBtn = null;
    target.mLlCode = null;
    target.mCodeBtnText = null;
    target.mCodeTime = null;
    target.llayoutPwd = null;
    target.pwdExplainText = null;
    target.mEtVerityCode = null;
    target.mPhotoCodeWebView = null;
  }
}
