/*
 * Builds multipart form uploads of a signature image and returns the Observable from the upload
 * API. Files up to 5 MiB are sent as they are, and larger files are first re-encoded by
 * compressImage. uploadSignature builds the parts on the caller's thread. uploadSignatureAsync
 * defers the same building into a flatMap, so file reading and the request run on the io scheduler
 * and results arrive on the main thread.
 */
package com.obledor.mall.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obledor.mall.entity.ImageUpload;
import com.obledor.mall.network.ApiFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageUploadUtil {

    /**
     * Every file part is labelled image/png, including the JPEG bytes produced by compressImage.
     */
    private static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");

    public static Observable<ImageUpload> uploadSignature(String filePath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(filePath);
        // 5*1024*1024 is 5,242,880 bytes; files at or under this size are streamed straight from
        // disk.
        if (file.length() > 5*1024*1024) {
            byte[] compressed = compressImage(filePath);
            builder.addFormDataPart("fileList", file.getName(), RequestBody.create(PNG_MEDIA_TYPE, compressed));
        } else {
            builder.addFormDataPart("fileList", file.getName(), RequestBody.create(PNG_MEDIA_TYPE, file));
        }
        // The token is read when the form is built; with no stored token the field is sent as an
        // empty string.
        builder.addFormDataPart("app_token", PrefsStore.getToken());
        builder.addFormDataPart("attachmentType", "SIGNATURE");
        // Only the list of parts is passed on, so the upload API receives the individual fields
        // rather than a finished body.
        List<MultipartBody.Part> parts = builder.build().parts();
        return ApiFactory.getUploadApi().uploadImages(parts);
    }

    public static Observable<ImageUpload> uploadSignatureAsync(String filePath) {
        // Wrapping the path in just().flatMap moves the file work to subscription time, on the
        // subscribeOn thread, instead of the moment this method is called.
        Observable<ImageUpload> raw = Observable.just(filePath).flatMap(new Func1<String, Observable<ImageUpload>>() {

            @Override
            public Observable<ImageUpload> call(String filePath) {
                return uploadSignatureFile(filePath);
            }

            public Observable<ImageUpload> uploadSignatureFile(String fileUri) {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                File file = new File(fileUri);
                if (file.length() > 5*1024*1024) {
                    byte[] compressed = compressImage(fileUri);
                    builder.addFormDataPart("fileList", file.getName(),
                            RequestBody.create(PNG_MEDIA_TYPE, compressed));
                } else {
                    builder.addFormDataPart("fileList", file.getName(),
                            RequestBody.create(PNG_MEDIA_TYPE, file));
                }
                builder.addFormDataPart("app_token", PrefsStore.getToken());
                builder.addFormDataPart("attachmentType", "SIGNATURE");
                List<MultipartBody.Part> parts = builder.build().parts();
                return ApiFactory.getUploadApi().uploadImages(parts);
            }
        });

        // subscribeOn runs the flatMap and the request on io, and observeOn delivers the results
        // on the main thread.
        return raw.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static byte[] compressImage(String filePath) {
        int quality = 100;
        File f = new File(filePath);
        long length = f.length();
        // Quality follows the cube root of 5 MiB divided by the file size: a 40 MiB file gives a
        // scale of 0.5 and quality 50, while smaller files keep quality 100.
        if (length > 5*1024*1024) {
            // lower the JPEG quality with the cube root of the size ratio
            double scale = Math.pow((5.0*1024*1024)/length, 1.0/3);
            int q = (int) (100*scale);
            quality = q <= 100 ? q : 100;
        }
        // The whole image is decoded at full resolution, so memory use follows the pixel count
        // rather than the file size.
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The output is always JPEG, whatever the input format.
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

}
