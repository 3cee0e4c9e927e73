/*
 * Connects VerifyPhoneActivity to its layout: bind looks up the phone field and the delete icon,
 * assigns them to the target's fields, and sends clicks on the delete icon and the next button to
 * onViewClicked through debouncing listeners; unbind clears both fields.
 */
package com.obledor.mall.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class VerifyPhoneActivity$$ViewBinder<T extends VerifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mEtIphone = finder.castView(finder.findRequiredView(source, R.id.et_iphone, "field 'mEtIphone'"), R.id.et_iphone, "field 'mEtIphone'");
        View view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
        target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The next button gets a listener only, so unbind has no field to clear for it.
        view = finder.findRequiredView(source, R.id.next, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtIphone = null;
        target.mIvDelete = null;
    }
}
