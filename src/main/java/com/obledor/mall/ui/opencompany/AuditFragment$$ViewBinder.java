/*
 * Fills AuditFragment's seven view fields from the inflated layout passed as source. It sends the
 * bt_audit button's debounced clicks to the fragment's no-argument onViewClicked. unbind sets the
 * same seven fields to null, which the fragment triggers from onDestroyView.
 */
package com.obledor.mall.ui.opencompany;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class AuditFragment$$ViewBinder<T extends AuditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout missing any of these ids stops binding, with the quoted field description in the
    // error.
    target.mIvAuditStatus = finder.castView(finder.findRequiredView(source, R.id.iv_audit_status, "field 'mIvAuditStatus'"), R.id.iv_audit_status, "field 'mIvAuditStatus'");
    target.mTvAuditStatus = finder.castView(finder.findRequiredView(source, R.id.tv_audit_status, "field 'mTvAuditStatus'"), R.id.tv_audit_status, "field 'mTvAuditStatus'");
    target.mLlSuccess = finder.castView(finder.findRequiredView(source, R.id.ll_success, "field 'mLlSuccess'"), R.id.ll_success, "field 'mLlSuccess'");
    target.mLlAuditing = finder.castView(finder.findRequiredView(source, R.id.ll_auditing, "field 'mLlAuditing'"), R.id.ll_auditing, "field 'mLlAuditing'");
    target.mLlAuditingFail = finder.castView(finder.findRequiredView(source, R.id.ll_auditing_fail, "field 'mLlAuditingFail'"), R.id.ll_auditing_fail, "field 'mLlAuditingFail'");
    view = finder.findRequiredView(source, R.id.bt_audit, "field 'mBtAudit' and method 'onViewClicked'");
    target.mBtAudit = finder.castView(view, R.id.bt_audit, "field 'mBtAudit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // No view is passed because the fragment picks its action from auditStatus, not from the
        // clicked view.
        target.onViewClicked();
      }
    });
    target.mTvAuditIdea = finder.castView(finder.findRequiredView(source, R.id.tv_audit_idea, "field 'mTvAuditIdea'"), R.id.tv_audit_idea, "field 'mTvAuditIdea'");
  }

  /**
   * Only the field references are cleared; the button's listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mIvAuditStatus = null;
    target.mTvAuditStatus = null;
    target.mLlSuccess = null;
    target.mLlAuditing = null;
    target.mLlAuditingFail = null;
    target.mBtAudit = null;
    target.mTvAuditIdea = null;
  }
}
