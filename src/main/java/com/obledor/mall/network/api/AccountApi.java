/*
 * Declares the phone-number check, SMS-code and registration calls. Each posts a form and returns
 * the raw ResponseBody for the caller to parse.
 */
package com.obledor.mall.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface AccountApi {

    /**
     * 判断手机号是否已经注册
     */
    @FormUrlEncoded
    @POST("/legendshop_api/phoneIsExist.do")
    Observable<ResponseBody> checkMobile(@FieldMap Map<String, Object> param);

    /**
     * 发送注册手机号短信验证码
     */
    @FormUrlEncoded
    @POST("/legendshop_api/sendSMSCodeRegister.do")
    Observable<ResponseBody> sendSmsCode(@FieldMap Map<String, String> param);

    /**
     * ApiFactory builds this interface on the cookie-sending client, so registration carries the
     * stored cookie and any LS_TOKEN in the reply is saved.
     */
    @FormUrlEncoded
    @Headers("InterVersion:V_01_01")
    @POST("/legendshop_api/userRegByPhone.do")
    Observable<ResponseBody> register(@FieldMap Map<String, String> param);
}
