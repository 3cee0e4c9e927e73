/*
 * Shows the outcome of an audit and the action of its single button. newInstance packs the status,
 * a remark and two flags into arguments, and onCreate unpacks them. onCreateView inflates and
 * binds the layout, then init picks one of five show methods to set the icon, title, panel
 * visibility and button label. The button either finishes or, for a failed audit, posts an event
 * on the default EventBus chosen by isCompany and isPreAudit.
 */
package com.obledor.mall.ui.opencompany;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseFragment;
import com.obledor.mall.event.AuditDataEvent;
import com.obledor.mall.event.AuditEvent;

import org.greenrobot.eventbus.EventBus;

public class AuditFragment extends BaseFragment {

    @Bind(R.id.iv_audit_status)
    ImageView mIvAuditStatus;
    @Bind(R.id.tv_audit_status)
    TextView mTvAuditStatus;
    @Bind(R.id.ll_success)
    LinearLayout mLlSuccess;
    @Bind(R.id.ll_auditing)
    LinearLayout mLlAuditing;
    @Bind(R.id.ll_auditing_fail)
    LinearLayout mLlAuditingFail;
    @Bind(R.id.bt_audit)
    Button mBtAudit;
    @Bind(R.id.tv_audit_idea)
    TextView mTvAuditIdea;
    /**
     * Used when no arguments were supplied, so the fragment then shows the in-review state.
     */
    private AuditStatus auditStatus = AuditStatus.AuditIng;
    private String auditIdea = "";
    private boolean isCompany;
    private boolean isPreAudit;

    /**
     * New instance of the fragment
     *
     * @return A new instance of fragment AuditFragment.
     */
    public static AuditFragment newInstance(AuditStatus auditStatus, String auditIdea, boolean isCompany, boolean isPreAudit) {
        // The argument keys here must match those read in onCreate; a mismatched status key would
        // read back as null.
        AuditFragment fragment = new AuditFragment();
        Bundle args = new Bundle();
        args.putSerializable("auditStautus", auditStatus);
        // The remark is stored with putSerializable but read with getString, which still returns
        // it because the value is a String.
        args.putSerializable("auditIdea", auditIdea);
        args.putBoolean("isCompany", isCompany);
        args.putBoolean("isPreAudit", isPreAudit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            auditStatus = (AuditStatus) getArguments().getSerializable("auditStautus");
            auditIdea = getArguments().getString("auditIdea");
            isCompany = getArguments().getBoolean("isCompany");
            isPreAudit = getArguments().getBoolean("isPreAudit");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_audit, container, false);
        // Views must be bound before init, because every show method writes them.
        ButterKnife.bind(this,view);
        init();
        return view;
    }



    private void init() {
        // auditStatus must be non-null here, since switching on a null enum throws
        // NullPointerException.
        switch (auditStatus) {
            case AuditIng:
                showAuditingView();
                break;
            case AuditFail:
                showFailView();
                break;
            case AuditRefuse:
                showRefuseView();
                break;
            case AuditSuccess:
                showSuccessView();
                break;
            case AuditClose:
                showCloseView();
                break;
        }

    }


    private void showAuditingView() {
        mIvAuditStatus.setImageResource(R.drawable.ic_auditing);
        mTvAuditStatus.setText(R.string.audit_ing);
        // Only the auditing panel is changed; the success and failure panels keep the visibility
        // the layout gives them.
        mLlAuditing.setVisibility(View.VISIBLE);
        mBtAudit.setText(R.string.back_home);
    }

    private void showSuccessView() {
        mIvAuditStatus.setImageResource(R.drawable.ic_audit_success);
        mTvAuditStatus.setText(R.string.audit_success);
        mLlSuccess.setVisibility(View.VISIBLE);
        mBtAudit.setText(R.string.back_home);
    }


    private void showFailView() {
        mIvAuditStatus.setImageResource(R.drawable.ic_audit_fail);
        mTvAuditStatus.setText(R.string.audit_fail);
        mTvAuditStatus.setTextColor(getResources().getColor(R.color.audit_red));
        mLlAuditingFail.setVisibility(View.VISIBLE);
        // A null or empty remark leaves the remark view with its layout text.
        if (!TextUtils.isEmpty(auditIdea)) {
            mTvAuditIdea.setText(auditIdea);
        }
        // Only the failed state labels the button for editing, matching onViewClicked, which posts
        // an event instead of finishing for this state.
        mBtAudit.setText(R.string.modify_info);
    }


    private void showRefuseView() {
        mIvAuditStatus.setImageResource(R.drawable.ic_audit_fail);
        mTvAuditStatus.setText(R.string.audit_refuse);
        mTvAuditStatus.setTextSize(15);
        mTvAuditStatus.setTextColor(getResources().getColor(R.color.audit_red));
        // Refused and closed share the failure icon and red title but hide the failure panel, so
        // no remark is shown even if one was passed.
        mLlAuditingFail.setVisibility(View.GONE);
        mBtAudit.setText(R.string.back_home);
    }

    private void showCloseView() {
        mIvAuditStatus.setImageResource(R.drawable.ic_audit_fail);
        mTvAuditStatus.setText(R.string.audit_close);
        mTvAuditStatus.setTextSize(15);
        mTvAuditStatus.setTextColor(getResources().getColor(R.color.audit_red));
        mLlAuditingFail.setVisibility(View.GONE);
        mBtAudit.setText(R.string.back_home);
    }

    @OnClick(R.id.bt_audit)
    public void onViewClicked() {
        // Every state except AuditFail simply calls finish from BaseFragment.
        switch (auditStatus) {
            case AuditIng:
            case AuditSuccess:
            case AuditRefuse:
            case AuditClose:
                finish();
                break;
            case AuditFail:
                // A company audit posts AuditEvent 5 when pre-audit and 6 otherwise; a non-company
                // audit posts AuditDataEvent 4. Subscribers on the default bus act on these codes.
                if (isCompany) {
                    if(isPreAudit){
                        EventBus.getDefault().post(new AuditEvent(5));
                    }else {
                        EventBus.getDefault().post(new AuditEvent(6));
                    }
                } else {
                    EventBus.getDefault().post(new AuditDataEvent(4));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not outlive the destroyed view; onCreateView
        // binds them again if the view is recreated.
        ButterKnife.unbind(this);
    }

    /**
     * Passed through the arguments as a Serializable, and Java enums serialize by constant name.
     */
    public enum AuditStatus {
        AuditIng,
        AuditFail,
        AuditSuccess,
        AuditRefuse,
        AuditClose
    }
}
