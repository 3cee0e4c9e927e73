/*
 * Connects RegisterStepOneActivity's annotated fields and its onClick handler to the views of the
 * inflated layout. bind looks up each view by resource id through the Finder, casts it to the
 * field's declared type and stores it on the target. For each clickable id it also attaches a
 * listener that forwards to target.onClick, so a single switch in the activity handles every tap.
 * unbind sets the same seventeen fields back to null. bind must run after the layout exists,
 * because every lookup here is required and the Finder searches the given source.
 */
package com.obledor.mall.ui.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;
import com.obledor.mall.widget.VerifyCodeView;

public class RegisterStepOneActivity$$ViewBinder<T extends RegisterStepOneActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Ten ids get a click listener and seventeen get a field. contact_im is the only id with a
     * listener but no field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener is attached to the view just found,
        // before the local is overwritten.
        View view;
        // findRequiredView fails when the id is absent from the source, and this description
        // string, naming the field and the handler, goes into the error message.
        view = finder.findRequiredView(source, R.id.rl_quit, "field 'mRlQuit' and method 'onClick'");
        // castView converts the found View to the field's declared type, here RelativeLayout; a
        // view of another type fails with the field description.
        target.mRlQuit = finder.castView(view, R.id.rl_quit, "field 'mRlQuit'");
        // ButterKnife's DebouncingOnClickListener uses a shared enabled flag. After one debounced
        // click it ignores clicks on every debounced view until a posted message re-enables them,
        // so two buttons tapped together trigger only one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'onClick'");
        target.mBtnRefresh = finder.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_register, "field 'mBtRegister' and method 'onClick'");
        target.mBtRegister = finder.castView(view, R.id.bt_register, "field 'mBtRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onClick'");
        target.mBtnCode = finder.castView(view, R.id.btn_code, "field 'mBtnCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_agreement, "field 'mAgreement' and method 'onClick'");
        target.mAgreement = finder.castView(view, R.id.btn_agreement, "field 'mAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The TextInputLayouts get no listener here; the activity adds TextWatchers to their
        // EditTexts in init.
        view = finder.findRequiredView(source, R.id.inputLayout_code, "field 'mInputLayoutCode'");
        target.mInputLayoutCode = finder.castView(view, R.id.inputLayout_code, "field 'mInputLayoutCode'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox' and method 'onClick'");
        target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.inputLayout_pwd, "field 'mInputLayoutPwd'");
        target.mInputLayoutPwd = finder.castView(view, R.id.inputLayout_pwd, "field 'mInputLayoutPwd'");
        view = finder.findRequiredView(source, R.id.iv_xianshi, "field 'mIvXianshi' and method 'onClick'");
        target.mIvXianshi = finder.castView(view, R.id.iv_xianshi, "field 'mIvXianshi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.inputLayout_phone, "field 'mInputLayoutPhone'");
        target.mInputLayoutPhone = finder.castView(view, R.id.inputLayout_phone, "field 'mInputLayoutPhone'");
        view = finder.findRequiredView(source, R.id.inputLayout_photo_code, "field 'mInputLayoutPhotoCode'");
        target.mInputLayoutPhotoCode = finder.castView(view, R.id.inputLayout_photo_code, "field 'mInputLayoutPhotoCode'");
        // The field is declared as VerifyCodeView, so the view with id btn_photo_code must be that
        // widget or the cast fails.
        view = finder.findRequiredView(source, R.id.btn_photo_code, "field 'mPhotoCodeWebView'");
        target.mPhotoCodeWebView = finder.castView(view, R.id.btn_photo_code, "field 'mPhotoCodeWebView'");
        view = finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare'");
        target.mLlShare = finder.castView(view, R.id.ll_share, "field 'mLlShare'");
        view = finder.findRequiredView(source, R.id.tv_shareId, "field 'mTvShareId'");
        target.mTvShareId = finder.castView(view, R.id.tv_shareId, "field 'mTvShareId'");
        view = finder.findRequiredView(source, R.id.psw_edit, "field 'mPswEdit'");
        target.mPswEdit = finder.castView(view, R.id.psw_edit, "field 'mPswEdit'");
        view = finder.findRequiredView(source, R.id.relative_phone_del, "field 'relativePhoneDel' and method 'onClick'");
        target.relativePhoneDel = finder.castView(view, R.id.relative_phone_del, "field 'relativePhoneDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_pwd_del, "field 'relativePwdDel' and method 'onClick'");
        target.relativePwdDel = finder.castView(view, R.id.relative_pwd_del, "field 'relativePwdDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view is never stored on the target. Only its listener, which captures target, keeps
        // it wired.
        view = finder.findRequiredView(source, R.id.contact_im, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind only nulls the field references. Listeners set in bind stay on the views and still
     * call target.onClick if a view is clicked afterwards.
     */
    @Override
    public void unbind(T target) {
        target.mRlQuit = null;
        target.mBtnRefresh = null;
        target.mBtRegister = null;
        target.mBtnCode = null;
        target.mAgreement = null;
        target.mInputLayoutCode = null;
        target.mCheckbox = null;
        target.mInputLayoutPwd = null;
        target.mIvXianshi = null;
        target.mInputLayoutPhone = null;
        target.mInputLayoutPhotoCode = null;
        target.mPhotoCodeWebView = null;
        target.mLlShare = null;
        target.mTvShareId = null;
        target.mPswEdit = null;
        target.relativePhoneDel = null;
        target.relativePwdDel = null;
    }
}
