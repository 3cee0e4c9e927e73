/*
 * Attaches RedPacketDetailActivity's seven text fields to their views. bind finds each required
 * view by id and casts it to TextView, and unbind sets every field back to null. The description
 * string passed with each lookup names the field in the error raised when a view is missing or has
 * the wrong type.
 */
package com.obledor.mall.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obledor.mall.R;

public class RedPacketDetailActivity$$ViewBinder<T extends RedPacketDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast on the same id, so each id and field pair must match the
    // layout. A failing lookup throws, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.<TextView>castView(view, R.id.tv_amount, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.<TextView>castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_need_time, "field 'mTvNeedTime'");
    target.mTvNeedTime = finder.<TextView>castView(view, R.id.tv_need_time, "field 'mTvNeedTime'");
    view = finder.findRequiredView(source, R.id.tv_red_type, "field 'mTvRedType'");
    target.mTvRedType = finder.<TextView>castView(view, R.id.tv_red_type, "field 'mTvRedType'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.<TextView>castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'mTvFrom'");
    target.mTvFrom = finder.<TextView>castView(view, R.id.tv_from, "field 'mTvFrom'");
    view = finder.findRequiredView(source, R.id.tv_fafang_time, "field 'mTvFafangTime'");
    target.mTvFafangTime = finder.<TextView>castView(view, R.id.tv_fafang_time, "field 'mTvFafangTime'");
  }

  @Override
  public void unbind(T target) {
    target.mTvAmount = null;
    target.mTvStatus = null;
    target.mTvNeedTime = null;
    target.mTvRedType = null;
    target.mTvDesc = null;
    target.mTvFrom = null;
    target.mTvFafangTime = null;
  }
}
