/*
 * Wires the eleven view fields of PushDialogActivity to their layout views, and detaches them
 * again. bind looks up each id through the ButterKnife Finder, casts the view to the field's
 * declared type and stores it on the target. For three of those views it also attaches a listener
 * that forwards clicks to the target's onClick. unbind clears every field that bind set, so the
 * two calls are meant to be used as a pair.
 */
package com.obledor.mall.ui.push;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class PushDialogActivity$$ViewBinder<T extends PushDialogActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder works the same whether the source is an Activity or a View. findRequiredView fails
   * with the quoted description when an id is missing from the layout, and castView reuses that
   * description when the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each setOnClickListener call below
    // attaches to the view found just before it.
    view = finder.findRequiredView(source, R.id.img_background, "field 'mImgBackground'");
    target.mImgBackground = finder.castView(view, R.id.img_background, "field 'mImgBackground'");
    view = finder.findRequiredView(source, R.id.del_btn, "field 'mDelBtn' and method 'onClick'");
    target.mDelBtn = finder.castView(view, R.id.del_btn, "field 'mDelBtn'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // on close reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.h5_del_btn, "field 'mH5DelBtn' and method 'onClick'");
    target.mH5DelBtn = finder.castView(view, R.id.h5_del_btn, "field 'mH5DelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.receive_btn, "field 'receiveBtn'");
    target.receiveBtn = finder.castView(view, R.id.receive_btn, "field 'receiveBtn'");
    view = finder.findRequiredView(source, R.id.share_reward_text, "field 'shareRewardText'");
    target.shareRewardText = finder.castView(view, R.id.share_reward_text, "field 'shareRewardText'");
    view = finder.findRequiredView(source, R.id.llayout_12, "field 'llayout12'");
    target.llayout12 = finder.castView(view, R.id.llayout_12, "field 'llayout12'");
    view = finder.findRequiredView(source, R.id.img_title, "field 'imgTitle'");
    target.imgTitle = finder.castView(view, R.id.img_title, "field 'imgTitle'");
    view = finder.findRequiredView(source, R.id.img_num, "field 'imgNum'");
    target.imgNum = finder.castView(view, R.id.img_num, "field 'imgNum'");
    // The whole rl_layout area is clickable and shares onClick with the two close buttons; the
    // handler tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout' and method 'onClick'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.llayout_redpack, "field 'llayoutRedpack'");
    target.llayoutRedpack = finder.castView(view, R.id.llayout_redpack, "field 'llayoutRedpack'");
  }

  /**
   * Dropping the references lets the views be collected once the target's layout is gone; the
   * fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mImgBackground = null;
    target.mDelBtn = null;
    target.mH5DelBtn = null;
    target.receiveBtn = null;
    target.shareRewardText = null;
    target.llayout12 = null;
    target.imgTitle = null;
    target.imgNum = null;
    target.rlLayout = null;
    target.priceText = null;
    target.llayoutRedpack = null;
  }
}
