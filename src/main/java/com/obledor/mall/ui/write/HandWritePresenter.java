/*
 * Uploads one saved signature file and reports the result to the view. Loading is shown before the
 * request starts and hidden on every reply or error. Only a reply that passes the OK/status check
 * hands the caller's original path and the returned picture URL to onSignatureUploaded.
 */
package com.obledor.mall.ui.write;

import rx.Subscriber;

import com.obledor.mall.entity.ImageUpload;
import com.obledor.mall.util.ImageUploadUtil;

/**
 * Uploads the saved signature picture as a SIGNATURE attachment.
 */
public class HandWritePresenter implements HandWriteContract.Presenter {

    private final HandWriteContract.View2 view;

    public HandWritePresenter(HandWriteContract.View2 view) {
        this.view = view;
    }

    public void uploadSignature(final String path) {
        view.showLoading();
        // The path is captured as final so that the reply handler can hand the same file back to
        // the view with the server URL.
        ImageUploadUtil.uploadSignatureAsync(path)
                .compose(view.<ImageUpload>bindLifecycle())
                .subscribe(new Subscriber<ImageUpload>() {
                    @Override
                    public void onNext(ImageUpload upload) {
                        view.hideLoading();
                        // Success needs both msg "OK" and status "1", as for the other uploads.
                        if ("OK".equals(upload.getMsg()) && "1".equals(upload.getStatus())) {
                            // The URL comes from the reply, but the path is the caller's own
                            // argument, passed back unchanged.
                            view.onSignatureUploaded(path, upload.getResult().getPic());
                        } else {
                            view.showToast("签名上传失败");
                        }
                    }

                    // Nothing to do here, because loading was already hidden when onNext ran.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides loading first and then shows the same toast as a
                        // rejected reply.
                        view.hideLoading();
                        view.showToast("签名上传失败");
                    }
                });
    }
}
