/*
 * Shows the hand-written signature step of the store application: the user opens a signing screen,
 * the returned signature is previewed, and only then can the collected application be submitted.
 * The form map comes in through newInstance and is held by reference, so onActivityResult adds the
 * signature fields to the same map that submitAudit later sends. A successful submit is reported
 * to the host activity as an AuditDataEvent on the EventBus rather than by a direct call.
 */
package com.obledor.mall.ui.openself;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observer;

import com.bumptech.glide.Glide;
import com.obledor.mall.R;
import com.obledor.mall.event.AuditDataEvent;
import com.obledor.mall.base.BaseFragment;
import com.obledor.mall.entity.ContractPre;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.ToastUtil;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.ui.opencompany.AuditFragment;
import com.obledor.mall.ui.write.HandWrittenActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HandWriteFragment extends BaseFragment {

    /**
     * Sent as the request code when HandWrittenActivity starts, but onActivityResult compares it
     * with the result code, so the signing screen has to finish with 8001 as its result code for a
     * signature to count; OpenSelfActivity routes results by the same value.
     */
    private static final int REQUEST_CODE = 8001;

    @Bind(R.id.relative_img_view)
    RelativeLayout relativeImgView;
    @Bind(R.id.handwrite_btn)
    Button handwriteBtn;
    @Bind(R.id.handwrite_img)
    ImageView handwriteImg;
    @Bind(R.id.text_view)
    TextView textView;
    @Bind(R.id.btn_audit)
    Button btnAudit;
    @Bind(R.id.ll_contract_pre)
    LinearLayout llContractPre;
    @Bind(R.id.ll_contract_down)
    LinearLayout llContractDown;

    //表单信息
    private HashMap<String, Object> formParams;
    /**
     * Set only once a signature comes back; until then a tap on the audit button does nothing.
     */
    private boolean hasSigned = false;

    /**
     * The caller's map object itself is stored in a plain field, not in the arguments Bundle.
     */
    public static HandWriteFragment newInstance(HashMap<String, Object> data) {
        HandWriteFragment fragment = new HandWriteFragment();
        fragment.formParams = data;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handwrite, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_audit, R.id.handwrite_btn, R.id.relative_img_view, R.id.ll_contract_pre, R.id.ll_contract_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_contract_pre:
                openDocument(1);
                break;
            case R.id.ll_contract_down:
                openDocument(2);
                break;
            case R.id.relative_img_view:
                Intent intent = new Intent(getContext(), HandWrittenActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.handwrite_btn:
                Intent mIntent = new Intent(getContext(), HandWrittenActivity.class);
                startActivityForResult(mIntent, REQUEST_CODE);
                break;
            case R.id.btn_audit:
                if (hasSigned) {
                    submitAudit();
                }
                break;
        }
    }

    /**
     * Flag 1 appends the hPreviewUrl entry to a fixed site prefix and hands the result to
     * UrlRouter. Any other flag joins hServer and hDownloadUrl with nothing in between and opens
     * the result through ACTION_VIEW.
     */
    private void openDocument(int flag) {
        String url = (String) formParams.get("hPreviewUrl");
        String downUrl = (String) formParams.get("hServer") + (String) formParams.get("hDownloadUrl");
        String openUrl = "https://www.shop.example/shop_m" + url;
        try {
            if (flag == 1) {
                UrlRouter.openLink(openUrl, getActivity());
            } else {
                Uri uri = Uri.parse(downUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Sends the whole form map, including the signature entries, on the IO scheduler and handles
     * the reply on the main thread. The loading indicator is hidden in both onNext and onError.
     */
    public void submitAudit() {

        showLoading();
        ApiFactory.getStoreApi().submitStoreInfo(formParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object result) {
                        handleResponse((ResponseBean) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage() == null ? e.toString() : e.getMessage(), Toast.LENGTH_SHORT);

                        hideLoading();
                    }

                    public void handleResponse(ResponseBean<ContractPre> bean) {

                        hideLoading();

                        // Success is recognised only when the message text is exactly OK. It
                        // clears the is_save flag and posts action 3 with AuditIng, which
                        // OpenSelfActivity answers by showing the audit step; any other message is
                        // shown as a toast.
                        if ("OK".equals(bean.getMessage())) {
                            PrefsStore.setBoolean(getContext(), "is_save", false);
                            AuditDataEvent eventData = new AuditDataEvent(3);
                            eventData.auditItem = AuditFragment.AuditStatus.AuditIng;
                            EventBus.getDefault().post(eventData);
                        } else {
                            ToastUtil.showToast(bean.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a match the returned url becomes the signature entry and persistent is set to 1 in
        // the form map, while the local path is only used to display the image.
        if (resultCode == REQUEST_CODE) {
            hasSigned = true;
            String path = data.getStringExtra("path");
            String url = data.getStringExtra("url");
            if (formParams != null) {
                formParams.remove("persistent");
                formParams.put("persistent", 1);
                formParams.put("signature", url);
            }
            // The placeholder area and hint are hidden, the button is relabelled, and the audit
            // button switches to its blue background.
            handwriteBtn.setText("重新手写签名");
            relativeImgView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            btnAudit.setBackgroundResource(R.drawable.btn_audit_bg_blue);
            Glide.with(this).load(path).into(handwriteImg);
        }
    }
}
