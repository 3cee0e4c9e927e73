/*
 * Frame-layout widget that inflates an upload-photo layout and sends taps on its container to its
 * own UploadPhotoController, which opens the image picker. The controller then switches the view's
 * loading, fail and normal overlays as the upload runs. The controller is created in init and is
 * also returned by getResultListener as the ImageSelectListener, so the host must hand picker
 * results to that listener for the preview and upload to start. An optional UploadClickListener is
 * told about each tap, after the picker has been launched.
 */
package com.obledor.mall.widget.UploadPhotoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obledor.mall.R;

public class UpLoadPhotoView extends FrameLayout implements View.OnClickListener {


    private TextView tipView;
    private ImageView photoView;
    private FrameLayout container;
    private UploadPhotoController controller;
    private ImageSelectListener resultListener;
    private RelativeLayout normalLayout;
    private FrameLayout otherLayout;
    private LinearLayout loadingLayout;
    private LinearLayout failLayout;
    private UploadClickListener clickUpViewListener;

    public UpLoadPhotoView(Context context) {
        this(context,null);
    }

    public UpLoadPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpLoadPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The controller keeps a reference back to this view so it can update the preview and
        // overlays, so it is created before anything else.
        controller = new UploadPhotoController(this);
        // The result listener is the same controller object, not a separate handler.
        resultListener = controller;
        // attachToRoot is true, so the inflated children become children of this view, and the
        // findViewById calls below can resolve them straight away.
        LayoutInflater.from(context).inflate(R.layout.upload_photo_view,this,true);
        tipView = (TextView) findViewById(R.id.tv_tip);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        container = (FrameLayout) findViewById(R.id.fl_container);
        container.setOnClickListener(this);
        normalLayout = (RelativeLayout) findViewById(R.id.rl_normal);
        otherLayout = (FrameLayout) findViewById(R.id.fl_other);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        failLayout = (LinearLayout) findViewById(R.id.ll_fail);

    }

    public  void setText(String content){
        tipView.setText(content);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    public ImageSelectListener getResultListener() {
        return resultListener;
    }

    public ImageView getPhotoView() {
        return photoView;
    }

    @Override
    public void onClick(View v) {
        // The picker is started first, and only then is the optional external listener told about
        // the tap.
        controller.openImagePicker();
        if (clickUpViewListener!= null){
            clickUpViewListener.onUploadClick(this);
        }
    }

    public interface UploadClickListener {
         void onUploadClick(View view);
   }

    public UploadPhotoController getController(){
        return  controller;
    }

    /**
     * Every one of the three overlay layouts is hidden here, normalLayout included. showFail and
     * showLoading each make exactly one of them visible.
     */
    public void showNormal(){
        normalLayout.setVisibility(GONE);
        failLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);

    }
    public void showFail(){
        normalLayout.setVisibility(GONE);
        failLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
    }
    public void showLoading(){
        normalLayout.setVisibility(GONE);
        failLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
    }

    public void setClickUpViewListener(UploadClickListener clickUpViewListener){
        this.clickUpViewListener = clickUpViewListener;
    }
}
