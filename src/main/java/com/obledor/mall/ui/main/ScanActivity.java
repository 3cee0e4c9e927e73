/*
 * Shows a camera barcode scanner inside the content frame and handles each decoded result. With
 * scanType 1 it returns the text to the caller as the "content" extra and finishes. Otherwise,
 * text whose part before "://" starts with http opens through UrlRouter, and anything else shows
 * an error and resumes scanning. The camera runs only between onResume and onPause, and the flash
 * state set by the flash row is applied again on each resume.
 */
package com.obledor.mall.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.util.DarkStatusBarHelper;
import com.obledor.mall.util.StatusBarUtil;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.widget.QrViewfinderView;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView;
    @Bind(R.id.content_frame)
    FrameLayout mContentFrame;
    private boolean flashOn;
    private int scanType;
    private QrViewfinderView scanView;
    @Bind(R.id.iv_light)
    ImageView mIvLight;
    @Bind(R.id.tv_light)
    TextView mTvLight;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        initNavigationBar(true, getString(R.string.scan_title));
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.nav_color));
        DarkStatusBarHelper.setDarkStatusBar(this);
        // A caller passes 1 to get the scanned text back as a result; an absent extra gives 0, the
        // link-opening mode.
        scanType = getIntent().getIntExtra("scanType", 0);

        // Overriding createViewFinderView swaps in the custom viewfinder and keeps a reference to
        // it in scanView.
        scannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                scanView =  new QrViewfinderView(context);
                return scanView;
            }
        };


        mContentFrame.addView(scannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume so results reach handleResult after the camera
        // restarts.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        // The flash is applied after startCamera, since it needs the running camera.
        scannerView.setFlash(flashOn);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onSaveInstanceState(Bundle state, PersistableBundle persistentState) {
        super.onSaveInstanceState(state, persistentState);
        state.putBoolean("FLASH_STATE", flashOn);
    }

    @Override
    public void handleResult(Result rawResult) {
        String text = rawResult.getText();
        if (scanType == 1) {
            Intent intent = new Intent();
            intent.putExtra("content", text);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // For example, text whose part before "://" is "https" passes the http check and
            // opens, while "ftp" fails it and the scan is rejected.
            if (text.contains("://")){
                String[] parts = text.split("://");
                if (parts.length>= 1 && parts[0].startsWith("http")) {
                    UrlRouter.openLink(text, this);
                    finish();
                } else {
                    // Resuming the preview lets scanning continue after a rejected code.
                    scannerView.resumeCameraPreview(this);
                    showErrorToast(text);
                }
                setResult(RESULT_OK);
            }  else {
                // Text without "://" is rejected the same way.
                scannerView.resumeCameraPreview(this);
                showErrorToast(text);
            }

        }
    }

    @OnClick(R.id.ll_flash)
    public void onViewClicked() {
        // Flips the flash, then sets the icon and label to offer the opposite action: with the
        // light on, the label offers to close it.
        flashOn = !flashOn;
        scannerView.setFlash(flashOn);
        if (flashOn) {
            mIvLight.setImageResource(R.drawable.flash_light_up);
            mTvLight.setText(getString(R.string.close_light));
        } else {
            mIvLight.setImageResource(R.drawable.flash_light_down);
            mTvLight.setText(getString(R.string.open_light));
        }
    }
}
