/*
 * Binds OpenSelfActivity's step indicator, error text and error container by id when
 * ButterKnife.bind(this) runs in onCreate; each lookup throws if its id is missing from the
 * layout. unbind only nulls the three fields.
 */
package com.obledor.mall.ui.openself;

import android.view.View;

import butterknife.ButterKnife;

import com.obledor.mall.R;

public class OpenSelfActivity$$ViewBinder<T extends OpenSelfActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mStepView = finder.castView((View) finder.findRequiredView(source, R.id.step_view, "field 'mStepView'"), R.id.step_view, "field 'mStepView'");
        target.errorInfoText = finder.castView((View) finder.findRequiredView(source, R.id.error_info_text, "field 'errorInfoText'"), R.id.error_info_text, "field 'errorInfoText'");
        target.relativeError = finder.castView((View) finder.findRequiredView(source, R.id.relative_error, "field 'relativeError'"), R.id.relative_error, "field 'relativeError'");
    }

    @Override
    public void unbind(T target) {
        target.mStepView = null;
        target.errorInfoText = null;
        target.relativeError = null;
    }
}
