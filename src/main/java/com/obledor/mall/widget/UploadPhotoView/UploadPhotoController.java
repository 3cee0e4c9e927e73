/*
 * Runs a single-photo upload for one UpLoadPhotoView. openImagePicker sets up the shared
 * ImagePicker for single selection, with the camera and without cropping, and starts its grid
 * activity with request code 100 from the view's Activity. When the host passes the chosen images
 * to onSelected, the first image is shown in the view's ImageView and uploaded on an io thread
 * through ImageUploadUtil.uploadSignature. The result is handled on the main thread. The uploading
 * flag and the view's overlays track the request, and an optional UploadCallback receives the
 * picture URL or a failure.
 */
package com.obledor.mall.widget.UploadPhotoView;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.obledor.mall.entity.ImageUpload;
import com.obledor.mall.loader.GlideImageLoader;
import com.obledor.mall.util.ImageUploadUtil;
import com.obledor.mall.util.Logger;
import com.obledor.mall.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadPhotoController implements ImageSelectListener {

    private ImagePicker imagePicker;
    ArrayList<ImageItem> selectedImages = null;
    private UploadCallback resultListener;
    private UpLoadPhotoView photoView;
    /**
     * Set to true when uploadPhoto starts, and set back to false only in onNext or onError.
     */
    private boolean uploading = false;
    public UploadPhotoController(UpLoadPhotoView photoView) {
        this.photoView = photoView;
    }

    public void openImagePicker(){
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        Intent intent = new Intent(photoView.getContext(), ImageGridActivity.class);
        // The picker is launched only when the view's context is an Activity; otherwise nothing
        // happens. The result comes back to that Activity's onActivityResult with request code
        // 100, not to this class.
        if (photoView.getContext() instanceof Activity){
            ((Activity) photoView.getContext()).startActivityForResult(intent, 100);
        }
    }

    public void setResultListener(UploadCallback callback){
        this.resultListener = callback;
    }

    @Override
    public void onSelected(ArrayList<ImageItem> images) {
        // An empty list is ignored. Multi-mode is off, so only the first item is used.
        if (images.size()>0){
            ImageItem imageItem = images.get(0);
            // The preview is loaded from the local file with DiskCacheStrategy.NONE, so Glide
            // writes no disk-cache copy of it.
            Glide.with(photoView.getContext()).load(Uri.fromFile(new File(imageItem.path)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(photoView.getPhotoView());
            uploadPhoto(imageItem.path);
        }
    }

    private void uploadPhoto(String path) {
        uploading = true;
        photoView.showLoading();
        // Wrapping the single path with just and then concatMap runs exactly one upload. The
        // upload work is moved to Schedulers.io, and onNext and onError run on the main thread,
        // where touching the views is allowed.
        Observable.just(path).concatMap(new Func1<String, Observable<ImageUpload>>() {
            @Override
            public Observable<ImageUpload> call(String s) {
                return ImageUploadUtil.uploadSignature(s);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageUpload>() {
                    @Override
                    public void onNext(ImageUpload imageUpload) {
                        uploading = false;
                        // Success needs both msg "OK" and status "1"; only then are the normal
                        // layouts restored and the URL passed on.
                        if (imageUpload.getMsg().equals("OK") && imageUpload.getStatus().equals("1")){
                            photoView.showNormal();
                            String picURL = imageUpload.getResult().getPic();
                            Logger.logInfo("UpLoadPhotoViewController:","上传照片成功："+picURL);
                            if (resultListener != null){
                                resultListener.onUploadSuccess(picURL);
                            }
                        }else{
                            // Any other response shows the fail overlay. Status "-1" also shows a
                            // toast saying the login expired. The callback is not notified in this
                            // branch, only in onError.
                            photoView.showFail();
                            if (imageUpload.getStatus().equals("-1")){
                                ToastUtil.showLong("登录信息失效，上传失败");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from the upload observable reset the flag, show the fail
                        // overlay and call the callback's fail.
                        uploading = false;
                        photoView.showFail();
                        if (resultListener != null){
                            resultListener.fail();
                        }
                    }

                });
    }

    /**
     * Returns true while a request started by uploadPhoto has received neither onNext nor onError.
     */
    public boolean isUploading(){
        return uploading;
    }

    public interface UploadCallback {
        public void onUploadSuccess(String url);
        public void fail();

    }
}
