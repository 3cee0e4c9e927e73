/*
 * Binds ScanActivity's content frame, flash icon and flash label, and sends clicks on the flash
 * row to its argument-free onViewClicked. unbind clears the three fields again.
 */
package com.obledor.mall.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class ScanActivity$$ViewBinder<T extends ScanActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id throws, with the quoted field name in the message.
        target.mContentFrame = finder.castView((View) finder.findRequiredView(source, R.id.content_frame, "field 'mContentFrame'"), R.id.content_frame, "field 'mContentFrame'");
        target.mIvLight = finder.castView((View) finder.findRequiredView(source, R.id.iv_light, "field 'mIvLight'"), R.id.iv_light, "field 'mIvLight'");
        target.mTvLight = finder.castView((View) finder.findRequiredView(source, R.id.tv_light, "field 'mTvLight'"), R.id.tv_light, "field 'mTvLight'");
        View view;
        // The flash row gets a listener but no field, so unbind leaves it alone.
        view = (View) finder.findRequiredView(source, R.id.ll_flash, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mContentFrame = null;
        target.mIvLight = null;
        target.mTvLight = null;
    }
}
