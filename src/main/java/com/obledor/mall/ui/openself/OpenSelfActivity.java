/*
 * Hosts the individual store-opening flow as three steps, qualification material, hand-written
 * signature and audit, shown one fragment at a time in a single container under a step indicator.
 * Steps change through AuditDataEvent messages delivered on the main thread: fragments post an
 * action, onMessageEvent picks the step, and switchFragment moves the container from
 * currentFragment to the new one. When the intent carries StoreApplyInfo, its store status picks
 * the starting audit view. A timeout event shows an error banner that a background thread hides
 * again five seconds later through the handler.
 */
package com.obledor.mall.ui.openself;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obledor.mall.R;
import com.obledor.mall.event.AuditDataEvent;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.entity.StoreApplyInfo;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.ui.opencompany.AuditFragment;
import com.obledor.mall.widget.StepsViewIndicator;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人开店
 */

public class OpenSelfActivity extends BaseActivity {

    @Bind(R.id.step_view)
    StepsViewIndicator mStepView;
    @Bind(R.id.error_info_text)
    TextView errorInfoText;
    @Bind(R.id.relative_error)
    RelativeLayout relativeError;

    /**
     * currentFragment is the one visible in the container; each of the other fields holds the
     * latest instance of its step, and a new one is created every time that step is shown.
     */
    private Fragment materialFragment, handWriteFragment, currentFragment;
    private AuditFragment auditFragment;

    /**
     * Labels for steps 0, 1 and 2; the show methods re-apply them after changing the indicator's
     * state.
     */
    private String[] stepTexts = {"提交资质", "手写签名", "资质审核"};
    private StoreApplyInfo storeApplyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_self);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setStatusBarColor(R.color.white, true);
        initNavigationBar(true, "提交资质");
        initSteps();
    }

    /**
     * The material step is always created and committed. After recreation the fragment manager
     * restores its own fragments; they make way for the new one.
     */
    private void initSteps() {
        mStepView.setStepTexts(stepTexts);
        materialFragment = MaterialSubFragment.newInstance(0, false);
        currentFragment = materialFragment;
        removeRestoredFragments(R.id.container).add(R.id.container, currentFragment).commit();

        // Without StoreApplyInfo the flow starts at step 0 with the material form; with it, an
        // audit view may replace the material fragment, which then stays added but hidden.
        storeApplyInfo = (StoreApplyInfo) getIntent().getSerializableExtra("StoreApplyInfo");
        if (storeApplyInfo != null) {
            showAuditState(storeApplyInfo.getStoreApplyInfoDto().getStoreStatus());
        } else {
            mStepView.setCurrentStep(0, false);
        }
    }

    /**
     * Maps the server store status to an audit view: 1 success, 5 fail, -1 in review, -2 refused,
     * 0 and -3 closed. Any other value leaves the material form showing and sets no step.
     */
    private void showAuditState(int status) {
        if (status == 1) {
            showAudit(AuditFragment.AuditStatus.AuditSuccess);
        } else if (status == 5) {
            showAudit(AuditFragment.AuditStatus.AuditFail);
        } else if (status == -1) {
            showAudit(AuditFragment.AuditStatus.AuditIng);
        } else if (status == -2) {
            showAudit(AuditFragment.AuditStatus.AuditRefuse);
        } else if (status == 0) {
            showAudit(AuditFragment.AuditStatus.AuditClose);
        } else if (status == -3) {
            showAudit(AuditFragment.AuditStatus.AuditClose);
        }
    }

    /**
     * Does nothing when the target is already current. Otherwise the outgoing fragment is hidden
     * rather than removed, and the target is added if the manager lacks it or shown if it already
     * has it. commitAllowingStateLoss lets the switch go through even after the activity state has
     * been saved.
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        if (currentFragment != toFragment) {
            currentFragment = toFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment).add(R.id.container, toFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(fromFragment).show(toFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Action 2 opens the form with readMode false and the timeout action 4 opens it with true;
     * either way step 0 is marked in progress.
     */
    private void showMaterialFragment(boolean readMode) {
        materialFragment = MaterialSubFragment.newInstance(0, readMode);
        switchFragment(currentFragment, materialFragment);
        mStepView.setCurrentStepState(0, StepsViewIndicator.StepState.steping);
    }

    /**
     * The audit fragment receives the store's audit text when StoreApplyInfo exists, and an empty
     * string otherwise. Step 2 is marked in progress, marked failed for both refused and failed,
     * and marked success for both success and closed.
     */
    private void showAudit(AuditFragment.AuditStatus status) {
        if (storeApplyInfo != null) {
            auditFragment = AuditFragment.newInstance(status, storeApplyInfo.getStoreApplyInfoDto().getStoreAudit(), false, true);
        } else {
            auditFragment = AuditFragment.newInstance(status, "", false, true);
        }
        switch (status) {
            case AuditIng:
                mStepView.setCurrentStepState(2, StepsViewIndicator.StepState.steping);
                break;
            case AuditRefuse:
            case AuditFail:
                mStepView.setCurrentStepState(2, StepsViewIndicator.StepState.stepFail);
                break;
            case AuditSuccess:
                mStepView.setCurrentStepState(2, StepsViewIndicator.StepState.stepSuccess);
                break;
            case AuditClose:
                mStepView.setCurrentStepState(2, StepsViewIndicator.StepState.stepSuccess);
                break;
        }
        mStepView.setStepTexts(stepTexts);
        switchFragment(currentFragment, auditFragment);
    }

    /**
     * The form map from the material step goes straight into the hand-write fragment, which adds
     * the signature to it before submitting.
     */
    private void showHandWrite(HashMap<String, Object> data) {
        handWriteFragment = HandWriteFragment.newInstance(data);
        mStepView.setCurrentStep(1, false);
        mStepView.setStepTexts(stepTexts);
        switchFragment(currentFragment, handWriteFragment);
    }

    /**
     * Action 1 carries the form data for the signature step, 2 returns to the editable form, 3
     * shows the audit status set on the event, and 4 shows the error banner with a read-only form.
     * Other action values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuditDataEvent result) {
        switch (result.action) {
            case 1:
                showHandWrite(result.getData());
                break;
            case 2:
                showMaterialFragment(false);
                break;
            case 3:
                showAudit(result.auditItem);
                break;
            case 4:
                showTimeoutError();
                showMaterialFragment(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with code 8001 go to the latest hand-write fragment and all other results go to
        // the latest material fragment.
        if (resultCode == 8001) {
            if (handWriteFragment != null) {
                handWriteFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (materialFragment != null) {
                materialFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (timeoutThread != null) {
            try {
                timeoutThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * 5秒后通知界面隐藏错误提示
     */
    public class TimeoutThread extends Thread {
        /**
         * Runs off the main thread, so it touches no views itself; after the wait it sends message
         * 1 to the handler, which handles it on the main thread.
         */
        @Override
        public void run() {
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    TimeoutThread timeoutThread;

    /**
     * Each call starts a new timeout thread and keeps only the newest one in timeoutThread; the
     * audit text is shown only when StoreApplyInfo exists.
     */
    private void showTimeoutError() {
        setNavigationBarVisible(false);
        relativeError.setVisibility(View.VISIBLE);
        if (storeApplyInfo != null) {
            errorInfoText.setText(storeApplyInfo.getStoreApplyInfoDto().getStoreAudit() + "  !");
        }
        timeoutThread = new TimeoutThread();
        timeoutThread.start();
    }

    /**
     * Created during activity construction on the main thread, so it is bound to the main looper
     * and may touch views; message 1 undoes showTimeoutError.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    relativeError.setVisibility(View.GONE);
                    setNavigationBarVisible(true);
                    break;
            }
        }
    };

    @Override
    protected void initNavigationBar(boolean backVisible, String title) {
        RelativeLayout bar = (RelativeLayout) findViewById(R.id.navigation_bar);
        if (bar != null) {
            LinearLayout back = (LinearLayout) findViewById(R.id.ll_back);
            back.setVisibility(backVisible ? View.VISIBLE : View.INVISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back from the material form asks whether to save; from any other step it
                    // simply closes the activity.
                    if (currentFragment instanceof MaterialSubFragment) {
                        leave();
                    } else {
                        finish();
                    }
                }
            });
            TextView titleText = (TextView) findViewById(R.id.tv_title);
            titleText.setText(title);
        }
    }


    /**
     * The cast below holds because leave is only reached while currentFragment is a
     * MaterialSubFragment. Choosing yes calls its loadData and then closes the activity.
     */
    private void leave() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("是否需要保存")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MaterialSubFragment) currentFragment).loadData();
                        finish();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //不保存时清除保存标记,直接finish()
                        PrefsStore.setBoolean(getContext(), "is_save", false);
                        finish();
                    }
                })
                .create()
                .show();
    }

}
