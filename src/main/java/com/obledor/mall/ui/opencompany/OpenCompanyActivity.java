/*
 * Drives a four-step company shop application: a step indicator labelled from stepTexts sits above
 * a container whose fragment changes with the step. The start step comes from a StoreApplyInfo
 * intent extra or defaults to material submission, and later moves arrive as AuditEvent posts on
 * the main thread. Each show method builds a fresh fragment, sets the indicator state for its step
 * index and swaps it in through switchFragment, which tracks the visible one in currentFragment.
 * Error events also show a banner that a background thread hides again five seconds later through
 * uiHandler.
 */
package com.obledor.mall.ui.opencompany;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.entity.StoreApplyInfo;
import com.obledor.mall.event.AuditEvent;
import com.obledor.mall.ui.openself.MaterialSubFragment;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.widget.StepsViewIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenCompanyActivity extends BaseActivity {
    @Bind(R.id.step_view)
    StepsViewIndicator mStepView;
    @Bind(R.id.error_info_text)
    TextView errorInfoText;
    @Bind(R.id.relative_error)
    RelativeLayout relativeError;
    /**
     * Set only from the launching intent; when null, audit fragments get an empty audit string and
     * the error banner keeps its previous text.
     */
    private StoreApplyInfo storeApplyInfo;
    private Fragment contractFragment;
    private Fragment materialFragment;
    private AuditFragment preAuditFragment;
    private AuditFragment finalAuditFragment;
    /**
     * The fragment now visible in the container; switchFragment hides it on the next change, and
     * onActivityResult and the back button branch on it.
     */
    private Fragment currentFragment;
    /**
     * Holds only the most recently started dismiss thread, so onDestroy interrupts just that one.
     */
    private ErrorDismissThread errorDismissThread;
    /**
     * Index order here matches the step numbers 0 to 3 passed to setCurrentStepState.
     */
    private String[] stepTexts = new String[]{"提交资质", "预审", "合同盖章", "终审"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_company);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white, true);
        initNavigationBar(true, "提交资质");
        // Registering here pairs with the unregister in onDestroy, and it happens before
        // initContent so no event is missed while the first step is set up.
        EventBus.getDefault().register(this);
        initContent();
    }

    private void initContent() {
        mStepView.setStepTexts(stepTexts);
        // The material fragment is placed first even when a status follows, so it stays hidden
        // under whichever audit or contract fragment handleStoreStatus swaps in.
        materialFragment = MaterialSubFragment.newInstance(1, false);
        currentFragment = materialFragment;
        // After recreation the fragment manager restores its own fragments; they make way for this
        // new instance.
        removeRestoredFragments(R.id.container).add(R.id.container, currentFragment).commit();
        storeApplyInfo = (StoreApplyInfo) getIntent().getSerializableExtra("StoreApplyInfo");
        if (storeApplyInfo != null) {//进入审核流程
            handleStoreStatus(storeApplyInfo.getStoreApplyInfoDto().getStoreStatus());
        } else {//默认初始进度
            mStepView.setCurrentStep(0, false);
        }
    }

    /**
     * Maps the application's store status to a step: for example 5 opens the pre-audit with
     * AuditFail and marks step 1 failed, 2 opens the contract step, and both 0 and -3 show the
     * final audit as closed. Any other value leaves the material fragment on screen without the
     * setCurrentStep(0) call of the default path.
     */
    private void handleStoreStatus(int storeStatus) {
        if (storeStatus == 1) {
            showFinalAudit(AuditFragment.AuditStatus.AuditSuccess);
        } else if (storeStatus == 5) {
            showPreAudit(AuditFragment.AuditStatus.AuditFail);
        } else if (storeStatus == -1) {
            showPreAudit(AuditFragment.AuditStatus.AuditIng);
        } else if (storeStatus == -2) {
            showFinalAudit(AuditFragment.AuditStatus.AuditRefuse);
        } else if (storeStatus == 2) {
            showContract();
        } else if (storeStatus == 3) {
            showFinalAudit(AuditFragment.AuditStatus.AuditIng);
        } else if (storeStatus == 4) {
            showFinalAudit(AuditFragment.AuditStatus.AuditFail);
        }else if (storeStatus == 0){
            showFinalAudit(AuditFragment.AuditStatus.AuditClose);
        }else if (storeStatus == -3){
            showFinalAudit(AuditFragment.AuditStatus.AuditClose);
        }
    }

    /**
     * Does nothing when to is already current. A fragment not yet in the manager is added over the
     * hidden one, otherwise it is only shown; from stays added but hidden. commitAllowingStateLoss
     * lets event-driven switches run even after state has been saved.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.container, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    private void showPreAudit(AuditFragment.AuditStatus auditStatus) {
        if (storeApplyInfo != null) {
            preAuditFragment = AuditFragment.newInstance(auditStatus, storeApplyInfo.getStoreApplyInfoDto().getStoreAudit(), true, true);
        } else {
            preAuditFragment = AuditFragment.newInstance(auditStatus, "", true, true);
        }
        // AuditClose has no case here, so it leaves step 1's state unchanged.
        switch (auditStatus) {
            case AuditIng:
                mStepView.setCurrentStepState(1, StepsViewIndicator.StepState.steping);
                break;
            case AuditFail:
            case AuditRefuse:
                mStepView.setCurrentStepState(1, StepsViewIndicator.StepState.stepFail);
                break;
            case AuditSuccess:
                mStepView.setCurrentStepState(1, StepsViewIndicator.StepState.stepSuccess);
                break;
        }
        mStepView.setStepTexts(stepTexts);
        switchFragment(currentFragment, preAuditFragment);
    }

    private void showFinalAudit(AuditFragment.AuditStatus auditStatus) {
        if (storeApplyInfo != null) {
            finalAuditFragment = AuditFragment.newInstance(auditStatus, storeApplyInfo.getStoreApplyInfoDto().getStoreAudit(), true, false);
        } else {
            finalAuditFragment = AuditFragment.newInstance(auditStatus, "", true, false);
        }
        switch (auditStatus) {
            case AuditIng:
                mStepView.setCurrentStepState(3, StepsViewIndicator.StepState.steping);
                break;
            case AuditFail:
            case AuditRefuse:
                mStepView.setCurrentStepState(3, StepsViewIndicator.StepState.stepFail);
                break;
            case AuditSuccess:
                mStepView.setCurrentStepState(3, StepsViewIndicator.StepState.stepSuccess);
                break;
            // A closed application is drawn on step 3 like a success, while the fragment itself
            // still receives AuditClose.
            case AuditClose:
                mStepView.setCurrentStepState(3, StepsViewIndicator.StepState.stepSuccess);
                break;
        }
        mStepView.setStepTexts(stepTexts);
        switchFragment(currentFragment, finalAuditFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuditEvent event) {
        // Action 5 restarts material submission in resubmit mode and 6 returns to the contract,
        // each with the error banner; any other action value is ignored.
        switch (event.action) {
            case 1://资质提交
                showMaterialStep(false);
                break;
            case 2://预审
                showPreAudit(event.auditItem);
                break;
            case 3://合同
                showContract();
                break;
            case 4://终审
                showFinalAudit(event.auditItem);
                break;
            case 5:
                showMaterialStep(true);
                showError();
                //资质提交错误
                break;
            case 6:
                //合同错误
                showContract();
                showError();
                break;
        }
    }

    /**
     * A new fragment is created on each call, so an earlier material fragment stays hidden in the
     * container with its own state.
     */
    private void showMaterialStep(boolean reSubmit) {
        materialFragment = MaterialSubFragment.newInstance(1, reSubmit);
        switchFragment(currentFragment, materialFragment);
        mStepView.setCurrentStepState(0, StepsViewIndicator.StepState.steping);
    }

    private void showContract() {
        contractFragment = ContractFragment.newInstance();
        switchFragment(currentFragment, contractFragment);
        mStepView.setCurrentStepState(2, StepsViewIndicator.StepState.steping);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the material or contract fragment and only while it is the one on
        // screen; audit fragments receive none.
        if (materialFragment != null && materialFragment == currentFragment) {
            materialFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (contractFragment != null && contractFragment == currentFragment) {
            contractFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        // Interrupting ends the thread's five-second sleep early; run catches the interruption and
        // still sends the dismiss message.
        EventBus.getDefault().unregister(this);
        if (errorDismissThread != null) {
            try {
                errorDismissThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * The banner text is the application's audit text followed by "  !". Each call starts a new
     * dismiss thread, so repeated errors schedule one hide per call.
     */
    private void showError() {
        setNavigationBarVisible(false);
        relativeError.setVisibility(View.VISIBLE);
        if (storeApplyInfo != null) {
            errorInfoText.setText(storeApplyInfo.getStoreApplyInfoDto().getStoreAudit() + "  !");
        }
        errorDismissThread = new ErrorDismissThread();
        errorDismissThread.start();
    }

    /**
     * Created while the activity is constructed, so messages from ErrorDismissThread are handled
     * on the UI thread; what 1 hides the banner and restores the navigation bar that showError
     * hid.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (relativeError != null) {
                        relativeError.setVisibility(View.GONE);
                    }
                    setNavigationBarVisible(true);
                    break;
            }
        }
    };

    public class ErrorDismissThread extends Thread {
        @Override
        public void run() {
            try {
                // 5000 ms is how long the error banner stays visible.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.what = 1;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    protected void initNavigationBar(boolean isShowLeft, String title) {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.navigation_bar);
        if (titleLayout != null) {
            LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
            llBack.setVisibility(isShowLeft ? View.VISIBLE : View.INVISIBLE);
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving from the material step asks whether to save first; from any other
                    // step the activity closes at once.
                    if (currentFragment instanceof MaterialSubFragment) {
                        leave();
                    } else {
                        finish();
                    }
                }
            });
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }

    }

    /**
     * The cast to MaterialSubFragment relies on this dialog being opened only from the back button
     * while that fragment is current. Yes calls its loadData before finishing; No stores is_save
     * as false.
     */
    private void leave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder alertDialogBuilder = builder.setTitle("是否需要保存");
        alertDialogBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((MaterialSubFragment) currentFragment).loadData();
                finish();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PrefsStore.setBoolean(getContext(), "is_save", false);
                finish();
            }
        }).create().show();
    }
}
