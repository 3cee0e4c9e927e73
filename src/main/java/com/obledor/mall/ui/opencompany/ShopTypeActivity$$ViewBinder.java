/*
 * Wires both shop-type images to ShopTypeActivity.onViewClicked: bind finds each required view by
 * id and gives it a debouncing click listener that forwards the tap. No fields are bound, so
 * unbind has nothing to clear.
 */
package com.obledor.mall.ui.opencompany;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class ShopTypeActivity$$ViewBinder<T extends ShopTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_self, "method 'onViewClicked'");
        // The clicked view is passed through so onViewClicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_company, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
