/*
 * Lets the user draw a signature on MainView, then saves it as a PNG in the cache dir and uploads
 * it through the presenter. On success it returns the local path and server URL to the caller. The
 * canvas is sized once from the first layout of the signature area. Clear wipes it, and Save
 * writes the file and then starts the upload. The screen finishes only after a successful upload;
 * a save or upload failure leaves it open with a toast.
 */
package com.obledor.mall.ui.write;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.di.component.DaggerHandWriteCompomemt;
import com.obledor.mall.di.module.HandWriteModule;
import com.obledor.mall.widget.MainView;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 手写签名：签名保存为PNG并上传，结果码8001带回"path"（本地文件）和"url"（服务端保存的图片）
 */
public class HandWrittenActivity extends BaseActivity<HandWritePresenter> implements HandWriteContract.View2 {

    /**
     * This is used in place of RESULT_OK, so callers must compare the result code with 8001 to see
     * a signature.
     */
    private static final int RESULT_SIGNED = 8001;

    private MainView mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_written);
        initNavigationBar(true, "手写签名");
        mainView = (MainView) findViewById(R.id.main_view);
        // 画布按签名区域的实际大小重新创建
        mainView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first means the bitmap is built only from the first
                // layout; later layout changes keep the drawing.
                mainView.removeOnLayoutChangeListener(this);
                // The size comes from the layout bounds. For example, left 0 and right 1080 give a
                // 1080-pixel-wide canvas.
                mainView.initBitmap(right - left, bottom - top);
            }
        });
        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.clear();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSignature();
            }
        });
    }

    @Override
    public void initInjector() {
        // The module is built around this activity, so the presenter it provides reports to this
        // view.
        DaggerHandWriteCompomemt.builder()
                .handWriteModule(new HandWriteModule(this))
                .build()
                .injectHandWrittenActivity(this);
    }

    private void saveSignature() {
        // The millisecond timestamp gives every save its own file name, so a later attempt does
        // not overwrite a file already returned.
        String path = new File(getCacheDir(), "signature_" + System.currentTimeMillis() + ".png").getAbsolutePath();
        try {
            mainView.saveBitmap(path);
        } catch (FileNotFoundException e) {
            showToast("签名保存失败");
            return;
        }
        presenter.uploadSignature(path);
    }

    @Override
    public void onSignatureUploaded(String path, String url) {
        Intent data = new Intent();
        data.putExtra("path", path);
        data.putExtra("url", url);
        // The path is sent back along with the URL, so the caller can use the local copy without
        // downloading it.
        setResult(RESULT_SIGNED, data);
        finish();
    }
}
