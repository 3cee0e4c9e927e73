/*
 * Posts launch fields as a form. The raw ResponseInfo return type leaves the payload type
 * undeclared for Gson.
 */
package com.obledor.mall.network.api;

import com.obledor.mall.entity.ResponseInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface LaunchApi {
    @FormUrlEncoded
    @POST("/shop_m/appLaunch")
    Observable<ResponseInfo> postToken(@FieldMap Map<String, Object> param);
}
