/*
 * Fetches system messages by form post. The reply parses straight into MsgBean, unlike UserMsgApi,
 * which wraps that type in ResponseBean.
 */
package com.obledor.mall.network.api;

import com.obledor.mall.entity.MsgBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface SystemMsgApi {

    @FormUrlEncoded
    @POST("/shop_m/app/pushmsg/findSystemMsg")
    Observable<MsgBean> getSystemMessages(@FieldMap Map<String, String> param);

}
