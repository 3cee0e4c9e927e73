/*
 * Connects a NewHomeFragment to the views of its inflated layout and to its click handler. bind
 * looks up each id in the given source through the ButterKnife Finder, casts the view to the
 * target field's type and stores it. It also gives every clickable view a debouncing listener that
 * forwards to the fragment's single onViewClicked method. unbind clears the same twelve view
 * fields, so fragment code that can run after unbinding has to check those fields for null.
 */
package com.obledor.mall.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.obledor.mall.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The type bound lets this one binder serve NewHomeFragment and any subclass, since every field
 * and method is reached through T.
 */
public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from source, and the quoted description
        // names the field so the failure points at it; castView then converts the found view to
        // the field's declared type.
        target.mViewPagerTab = finder.castView((View) finder.findRequiredView(source, R.id.smartTabLayout, "field 'mViewPagerTab'"), R.id.smartTabLayout, "field 'mViewPagerTab'");
        target.mViewpager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'");
        target.mLlTop = finder.castView((View) finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop'"), R.id.ll_top, "field 'mLlTop'");
        target.mRlSelect = finder.castView((View) finder.findRequiredView(source, R.id.rl_select, "field 'mRlSelect'"), R.id.rl_select, "field 'mRlSelect'");
        target.mFlTab = finder.castView((View) finder.findRequiredView(source, R.id.fl_tab, "field 'mFlTab'"), R.id.fl_tab, "field 'mFlTab'");
        // One local is reused for every view that is both stored in a field and given a listener,
        // so the lookup happens once per id.
        View view;
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        view = (View) finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow' and method 'onViewClicked'");
        target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
        // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast
        // double tap on the arrow does not open and close the popup in one go.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can branch on its id.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fg_mask, "field 'mFgMask' and method 'onViewClicked'");
        // mFgMask is declared as a plain View, so the found view is assigned without a cast to a
        // narrower type.
        target.mFgMask = (View) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFistTitle = finder.castView((View) finder.findRequiredView(source, R.id.fist_title, "field 'mFistTitle'"), R.id.fist_title, "field 'mFistTitle'");
        target.pushMsgImg = finder.castView((View) finder.findRequiredView(source, R.id.push_msg_img, "field 'pushMsgImg'"), R.id.push_msg_img, "field 'pushMsgImg'");
        target.pushMsgText = finder.castView((View) finder.findRequiredView(source, R.id.push_msg_text, "field 'pushMsgText'"), R.id.push_msg_text, "field 'pushMsgText'");
        view = (View) finder.findRequiredView(source, R.id.push_llayout, "field 'pushLlayout' and method 'onViewClicked'");
        target.pushLlayout = finder.castView(view, R.id.push_llayout, "field 'pushLlayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.reload_img, "field 'reloadImg' and method 'onViewClicked'");
        target.reloadImg = finder.castView(view, R.id.reload_img, "field 'reloadImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view and the ones after it only get listeners; no field holds them, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.rl_home, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_scan, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_to_sign, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_to_cart, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared here; the click listeners attached in bind are not
     * removed.
     */
    @Override
    public void unbind(T target) {
        target.mViewPagerTab = null;
        target.mViewpager = null;
        target.mLlTop = null;
        target.mRlSelect = null;
        target.mFlTab = null;
        target.mIvArrow = null;
        target.mFgMask = null;
        target.mFistTitle = null;
        target.pushMsgImg = null;
        target.pushMsgText = null;
        target.pushLlayout = null;
        target.reloadImg = null;
    }
}
