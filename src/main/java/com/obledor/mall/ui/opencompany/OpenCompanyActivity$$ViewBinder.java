/*
 * Connects OpenCompanyActivity's three view fields to their layout views: bind looks up each
 * required view by id in the source and casts it into the matching field, and unbind sets the same
 * three fields back to null. The quoted description strings name the field in any lookup error.
 */
package com.obledor.mall.ui.opencompany;

import android.view.View;

import butterknife.ButterKnife;

import com.obledor.mall.R;

public class OpenCompanyActivity$$ViewBinder<T extends OpenCompanyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.step_view, "field 'mStepView'");
        target.mStepView = finder.castView(view, R.id.step_view, "field 'mStepView'");
        view = finder.findRequiredView(source, R.id.error_info_text, "field 'errorInfoText'");
        target.errorInfoText = finder.castView(view, R.id.error_info_text, "field 'errorInfoText'");
        view = finder.findRequiredView(source, R.id.relative_error, "field 'relativeError'");
        target.relativeError = finder.castView(view, R.id.relative_error, "field 'relativeError'");
    }

    @Override
    public void unbind(T target) {
        target.mStepView = null;
        target.errorInfoText = null;
        target.relativeError = null;
    }
}
