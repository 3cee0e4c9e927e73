/*
 * Posts version fields as a form through ApiFactory's plain client and parses the reply into a
 * ResponseInfo carrying UpdateData.
 */
package com.obledor.mall.network.api;

import com.obledor.mall.entity.ResponseInfo;
import com.obledor.mall.entity.UpdateData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface VersionApi {

    @FormUrlEncoded
    @POST("/legendshop_app/version")
    Observable<ResponseInfo<UpdateData>> getUpdateInfo(@FieldMap Map<String, String> params);



}
