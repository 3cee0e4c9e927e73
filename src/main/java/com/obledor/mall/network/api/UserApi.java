/*
 * Declares the weixin and password logins, SMS-code, logout and password-reset calls, all on
 * ApiFactory's plain client, so no stored cookie is attached. resetPassword and sendResetCode use
 * @QueryMap, so their parameters travel in the URL query of an empty-bodied POST.
 */
package com.obledor.mall.network.api;

import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.entity.TokenBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface UserApi {
    /**
     * Like the other login-related calls here, this returns ResponseBean<TokenBean>. Retrofit
     * rejects a null key or value in the field map.
     */
    @FormUrlEncoded
    @Headers("InterVersion:V_01_01")
    @POST("/legendshop_api/weixin/login.do")
    Observable<ResponseBean<TokenBean>> loginByWeixin(@FieldMap Map<String, Object> param);

    /**
     * Same path as AccountApi.checkMobile, but sent without the stored cookie and parsed into
     * TokenBean.
     */
    @FormUrlEncoded
    @POST("/legendshop_api/phoneIsExist.do")
    Observable<ResponseBean<TokenBean>> verifyMobile(@FieldMap Map<String, Object> param);


    @FormUrlEncoded
    @Headers("InterVersion:V_01_01")
    @POST("/legendshop_api/weixinRegByPhone.do")
    Observable<ResponseBean<TokenBean>> completeLogin(@FieldMap Map<String, Object> param);

    /**
     * This call sends InterVersion V_01_02, while the neighbouring form calls send V_01_01.
     */
    @FormUrlEncoded
    @Headers("InterVersion:V_01_02")
    @POST("/legendshop_api/sendNewSMSCodeRegister_weixin.do")
    Observable<ResponseBean<TokenBean>> sendSmsCode(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @Headers("InterVersion:V_01_01")
    @POST("/legendshop_api/login/login.do")
    Observable<ResponseBean<TokenBean>> loginByPassword(@FieldMap Map<String, Object> param);

    /**
     * The token goes in an app_token header supplied by the caller, separate from the form fields
     * and from any cookie.
     */
    @FormUrlEncoded
    @Headers("InterVersion:V_01_01")
    @POST("/legendshop_api/p/userLogout.do")
    Observable<ResponseBean<TokenBean>> logout(@Header("app_token") String appToken, @FieldMap Map<String, Object> param);

    /**
     * 找回密码
     */
    @Headers("InterVersion:V_01_01")
    @POST("/legendshop_api/getBackPssword.do")
    Observable<ResponseBody> resetPassword(@QueryMap Map<String, Object> param);

    /**
     * 修改密码_发送验证码
     */
    @Headers("InterVersion:V_01_02")
    @POST("/legendshop_api/sendNewSMSCodeUpdatePwd.do")
    Observable<ResponseBody> sendResetCode(@QueryMap Map<String, String> param);

}
