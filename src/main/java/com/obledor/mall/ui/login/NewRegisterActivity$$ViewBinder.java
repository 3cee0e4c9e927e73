/*
 * Connects NewRegisterActivity's annotated view fields and click handler to the views of its
 * layout, and releases them again. bind looks up each view by id through the supplied Finder,
 * casts it to the field's declared type and stores it on the target. For the ids that are also
 * click targets, it installs a listener that passes the tapped view to target.onViewClicked, where
 * the view id selects the action. unbind clears every field that bind filled but leaves the click
 * listeners on the views.
 */
package com.obledor.mall.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import com.obledor.mall.R;

public class NewRegisterActivity$$ViewBinder<T extends com.obledor.mall.ui.login.NewRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, because each view is needed only long enough to cast it and, for
    // clickable ids, to attach a listener.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id used below must exist in the inflated layout; the quoted text appears
    // only in that message.
    view = finder.findRequiredView(source, R.id.et_iphone, "field 'etIphone'");
    target.etIphone = finder.castView(view, R.id.et_iphone, "field 'etIphone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // password_img is both stored and made clickable, and the listener goes on the same view
    // object that was just cast into the field.
    view = finder.findRequiredView(source, R.id.password_img, "field 'passwordImg' and method 'onViewClicked'");
    target.passwordImg = finder.castView(view, R.id.password_img, "field 'passwordImg'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Every listener in this method forwards to the same handler, and onViewClicked switches
          // on p0.getId() to decide what happens.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_verity_code, "field 'etVerityCode'");
    target.etVerityCode = finder.castView(view, R.id.et_verity_code, "field 'etVerityCode'");
    view = finder.findRequiredView(source, R.id.input_code, "field 'inputCode'");
    target.inputCode = finder.castView(view, R.id.input_code, "field 'inputCode'");
    view = finder.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = finder.castView(view, R.id.code_btn, "field 'codeBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.code_time, "field 'codeTime'");
    target.codeTime = finder.castView(view, R.id.code_time, "field 'codeTime'");
    view = finder.findRequiredView(source, R.id.rlayout_code, "field 'rlayoutCode'");
    target.rlayoutCode = finder.castView(view, R.id.rlayout_code, "field 'rlayoutCode'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_share, "field 'txShare'");
    target.txShare = finder.castView(view, R.id.tx_share, "field 'txShare'");
    view = finder.findRequiredView(source, R.id.btn_agreement, "field 'txAgreement' and method 'onViewClicked'");
    target.txAgreement = finder.castView(view, R.id.btn_agreement, "field 'txAgreement'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contact_im, "field 'contactIm' and method 'onViewClicked'");
    target.contactIm = finder.castView(view, R.id.contact_im, "field 'contactIm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.error_tet, "field 'errorTet'");
    target.errorTet = finder.castView(view, R.id.error_tet, "field 'errorTet'");
    view = finder.findRequiredView(source, R.id.llayout_toast, "field 'llayoutToast'");
    target.llayoutToast = finder.castView(view, R.id.llayout_toast, "field 'llayoutToast'");
    view = finder.findRequiredView(source, R.id.relative_phone_del, "field 'relativePhoneDel' and method 'onViewClicked'");
    target.relativePhoneDel = finder.castView(view, R.id.relative_phone_del, "field 'relativePhoneDel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The view with id btn_photo_code is stored as mPhotoCodeWebView and cast to VerifyCodeView;
    // castView reports the quoted name if the cast fails.
    view = finder.findRequiredView(source, R.id.btn_photo_code, "field 'mPhotoCodeWebView'");
    target.mPhotoCodeWebView = finder.castView(view, R.id.btn_photo_code, "field 'mPhotoCodeWebView'");
    // ll_back gets no field, only a click binding. The activity's initTitleBar later sets its own
    // listener on the same view, which replaces this one when the navigation bar is present; both
    // end in finish().
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the seventeen fields are nulled; the views keep their click listeners, and those
    // listeners still hold a reference to target.
    target.etIphone = null;
    target.etPassword = null;
    target.passwordImg = null;
    target.etVerityCode = null;
    target.inputCode = null;
    target.codeBtn = null;
    target.codeTime = null;
    target.rlayoutCode = null;
    target.checkbox = null;
    target.btnRegister = null;
    target.txShare = null;
    target.txAgreement = null;
    target.contactIm = null;
    target.errorTet = null;
    target.llayoutToast = null;
    target.relativePhoneDel = null;
    target.mPhotoCodeWebView = null;
  }
}
