/*
 * Lists red packets and claims one, both as form posts. The list parses into RedPacketBean, while
 * the claim returns a raw ResponseInfo with no declared payload type.
 */
package com.obledor.mall.network.api;

import com.obledor.mall.entity.RedPacketBean;
import com.obledor.mall.entity.ResponseInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface RedPacketApi {

    @FormUrlEncoded
    @POST("/shop_m/p/redEnvelope/list")
    Observable<ResponseInfo<RedPacketBean>> getRedPacketList(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/p/redEnvelope/receiveRedEnvelope")
    Observable<ResponseInfo> receiveRedPacket(@FieldMap Map<String, Object> param);

}
