/*
 * Connects HandWriteFragment to its inflated layout. bind looks up seven views by id and stores
 * each one in a package-visible field of the fragment. Five of those views also get a click
 * listener that forwards to the fragment's single onViewClicked handler. The image view and the
 * text view are bound as fields only. unbind clears every field, and the fragment reaches it
 * through ButterKnife.unbind in onDestroyView.
 */
package com.obledor.mall.ui.openself;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class HandWriteFragment$$ViewBinder<T extends HandWriteFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout and puts the description
        // string into the error message, so a layout that lacks any of these ids fails at bind
        // time. The same view object is then cast to the field's type and given the listener.
        view = finder.findRequiredView(source, R.id.relative_img_view, "field 'relativeImgView' and method 'onViewClicked'");
        target.relativeImgView = finder.castView(view, R.id.relative_img_view, "field 'relativeImgView'");
        // DebouncingOnClickListener drops a click that arrives while a previous one is still
        // pending, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.handwrite_btn, "field 'handwriteBtn' and method 'onViewClicked'");
        target.handwriteBtn = finder.castView(view, R.id.handwrite_btn, "field 'handwriteBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two views are looked up and cast in one expression because nothing else is done
        // with them.
        target.handwriteImg = finder.castView((View) finder.findRequiredView(source, R.id.handwrite_img, "field 'handwriteImg'"), R.id.handwrite_img, "field 'handwriteImg'");
        target.textView = finder.castView((View) finder.findRequiredView(source, R.id.text_view, "field 'textView'"), R.id.text_view, "field 'textView'");
        view = finder.findRequiredView(source, R.id.btn_audit, "field 'btnAudit' and method 'onViewClicked'");
        target.btnAudit = finder.castView(view, R.id.btn_audit, "field 'btnAudit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_contract_pre, "field 'llContractPre' and method 'onViewClicked'");
        target.llContractPre = finder.castView(view, R.id.ll_contract_pre, "field 'llContractPre'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_contract_down, "field 'llContractDown' and method 'onViewClicked'");
        target.llContractDown = finder.castView(view, R.id.ll_contract_down, "field 'llContractDown'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Runs after the fragment's view is destroyed, so that views are not held past that point.
     */
    @Override
    public void unbind(T target) {
        target.relativeImgView = null;
        target.handwriteBtn = null;
        target.handwriteImg = null;
        target.textView = null;
        target.btnAudit = null;
        target.llContractPre = null;
        target.llContractDown = null;
    }
}
