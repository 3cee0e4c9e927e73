/*
 * Attaches the views of RetrievePasswordActivity's layout. bind looks up each required view by id,
 * casts it into the matching field, and gives seven views a debounced click listener. Six of those
 * listeners forward the clicked view to onClik, which tells them apart by id. The image-code view
 * calls the no-argument onViewClicked instead. unbind nulls all fifteen fields and leaves the
 * listeners in place.
 */
package com.obledor.mall.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class RetrievePasswordActivity$$ViewBinder<T extends RetrievePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Field names differ from ids, for example et_phone_num comes from et_iphone. The quoted
    // string only names the field in the error raised when the view is missing or has the wrong
    // type.
    target.et_phone_num = finder.castView(finder.findRequiredView(source, R.id.et_iphone, "field 'et_phone_num'"), R.id.et_iphone, "field 'et_phone_num'");
    target.et_vrifi_code = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'et_vrifi_code'"), R.id.et_code, "field 'et_vrifi_code'");
    target.et_new_pw = finder.castView(finder.findRequiredView(source, R.id.et_new_password, "field 'et_new_pw'"), R.id.et_new_password, "field 'et_new_pw'");
    target.et_sure_pw = finder.castView(finder.findRequiredView(source, R.id.et_sure_password, "field 'et_sure_pw'"), R.id.et_sure_password, "field 'et_sure_pw'");
    View view;
    // When one view backs both a field and a handler, it is looked up once into view, then cast
    // for the field and given the listener.
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onClik'");
    target.tv_send_code = finder.castView(view, R.id.tv_send_code, "field 'tv_send_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClik(v);
      }
    });
    // show_time has the id tv_code and is a separate view from tv_send_code, so the countdown
    // label and the send button can swap visibility.
    target.show_time = finder.castView(finder.findRequiredView(source, R.id.tv_code, "field 'show_time'"), R.id.tv_code, "field 'show_time'");
    view = finder.findRequiredView(source, R.id.btn_find_pw, "field 'btn_find_pw' and method 'onClik'");
    target.btn_find_pw = finder.castView(view, R.id.btn_find_pw, "field 'btn_find_pw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClik(v);
      }
    });
    target.tv_top_center_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_top_center_title'"), R.id.tv_title, "field 'tv_top_center_title'");
    target.tv_shoe_err = finder.castView(finder.findRequiredView(source, R.id.tv_pw_diff, "field 'tv_shoe_err'"), R.id.tv_pw_diff, "field 'tv_shoe_err'");
    target.rl_notice_show = finder.castView(finder.findRequiredView(source, R.id.rl_pw_notice, "field 'rl_notice_show'"), R.id.rl_pw_notice, "field 'rl_notice_show'");
    view = finder.findRequiredView(source, R.id.iv_new_pw, "field 'imageView_new_pw' and method 'onClik'");
    target.imageView_new_pw = finder.castView(view, R.id.iv_new_pw, "field 'imageView_new_pw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClik(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sure_pw, "field 'iv_sure_pw' and method 'onClik'");
    target.iv_sure_pw = finder.castView(view, R.id.iv_sure_pw, "field 'iv_sure_pw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClik(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone_del, "field 'iv_phone_del' and method 'onClik'");
    target.iv_phone_del = finder.castView(view, R.id.iv_phone_del, "field 'iv_phone_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClik(v);
      }
    });
    target.etVerityCode = finder.castView(finder.findRequiredView(source, R.id.et_verity_code, "field 'etVerityCode'"), R.id.et_verity_code, "field 'etVerityCode'");
    // castView casts the view to the field's declared type, VerifyCodeView, so a layout with a
    // different view type under btn_photo_code fails here.
    view = finder.findRequiredView(source, R.id.btn_photo_code, "field 'mPhotoCodeWebView' and method 'onViewClicked'");
    target.mPhotoCodeWebView = finder.castView(view, R.id.btn_photo_code, "field 'mPhotoCodeWebView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no View argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // ll_back gets a listener but no field, so the activity cannot reach this view directly.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClik'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClik(v);
      }
    });
  }

  /**
   * After this runs, the activity's view fields are null, so code that can run later must check
   * them, as the delayed notice handler does for rl_notice_show.
   */
  @Override
  public void unbind(T target) {
    target.et_phone_num = null;
    target.et_vrifi_code = null;
    target.et_new_pw = null;
    target.et_sure_pw = null;
    target.tv_send_code = null;
    target.show_time = null;
    target.btn_find_pw = null;
    target.tv_top_center_title = null;
    target.tv_shoe_err = null;
    target.rl_notice_show = null;
    target.imageView_new_pw = null;
    target.iv_sure_pw = null;
    target.iv_phone_del = null;
    target.etVerityCode = null;
    target.mPhotoCodeWebView = null;
  }
}
