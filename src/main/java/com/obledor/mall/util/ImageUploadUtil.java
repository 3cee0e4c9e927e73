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

public class ImageUploadUtil {

    private static final MediaType PNG_MEDIA_TYPE = MediaType.cL("image/png");

    public static c.d_2<ImageUpload> uploadSignature(String filePath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.bCI);
        File file = new File(filePath);
        if (file.length() > 5*1024*1024) {
            byte[] root = compressImage(filePath);
            builder.addFormDataPart("fileList", file.getName(), RequestBody.create(PNG_MEDIA_TYPE, root));
        } else {
            builder.addFormDataPart("fileList", file.getName(), RequestBody.create(PNG_MEDIA_TYPE, file));
        }
        builder.addFormDataPart("app_token", PrefsStore.getToken());
        builder.addFormDataPart("attachmentType", "SIGNATURE");
        List<MultipartBody.Part> parts = builder.build().IJ();
        return ApiFactory.getUploadApi().uploadImages(parts);
    }

    public static c.d_2<ImageUpload> uploadSignatureAsync(String filePath) {
        c.d_2<ImageUpload> raw = c.d_2.bq(filePath).a(new c.c.e<String, c.d_2<ImageUpload>>() {

            @Override
            public c.d_2<ImageUpload> call(String filePath) {
                return uploadSignatureFile(filePath);
            }

            public c.d_2<ImageUpload> uploadSignatureFile(String fileUri) {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.bCI);
                File file = new File(fileUri);
                if (file.length() > 5*1024*1024) {
                    byte[] root = compressImage(fileUri);
                    builder.addFormDataPart("fileList", file.getName(),
                            RequestBody.create(PNG_MEDIA_TYPE, root));
                } else {
                    builder.addFormDataPart("fileList", file.getName(),
                            RequestBody.create(PNG_MEDIA_TYPE, file));
                }
                builder.addFormDataPart("app_token", PrefsStore.getToken());
                builder.addFormDataPart("attachmentType", "SIGNATURE");
                List<MultipartBody.Part> parts = builder.build().IJ();
                return ApiFactory.getUploadApi().uploadImages(parts);
            }
        });

        return raw.c(c.h.a_2.NL()).b(c.a.b.a_2.MB());
    }

    public static byte[] compressImage(String filePath) {
        int quality = 100;
        File f = new File(filePath);
        long length = f.length();
        if (length > 5*1024*1024) {
            // lower the JPEG quality with the cube root of the size ratio
            double scale = Math.pow((5.0*1024*1024)/length, 1.0/3);
            int q = (int) (100*scale);
            quality = q <= 100 ? q : 100;
        }
        long sizeKb = f.length()/1024;
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] root = baos.toByteArray();
        return root;
    }

}
