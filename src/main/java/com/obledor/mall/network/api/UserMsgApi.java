/*
 * Fetches the user's messages by form post. The reply wraps MsgBean in ResponseBean, so callers
 * unwrap it, unlike with SystemMsgApi.
 */
package com.obledor.mall.network.api;

import com.obledor.mall.entity.MsgBean;
import com.obledor.mall.entity.ResponseBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserMsgApi {

    @FormUrlEncoded
    @POST("/shop_m/app/pushmsg/findUserMessage")
    Observable<ResponseBean<MsgBean>> getUserMessages(@FieldMap Map<String, String> param);

}
