/*
 * Sends every file in one multipart POST. Each MultipartBody.Part carries its own headers, and the
 * reply parses into ImageUpload.
 */
package com.obledor.mall.network.api;

import com.obledor.mall.entity.ImageUpload;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface UploadApi {
    @Multipart
    @POST("/shop_m/saveAttachment")
    Observable<ImageUpload> uploadImages(@Part List<MultipartBody.Part> files);
}
