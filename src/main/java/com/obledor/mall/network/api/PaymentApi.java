/*
 * Posts a payment form. The caller passes the cookie as a header argument because ApiFactory
 * builds this interface on a client that adds none.
 */
package com.obledor.mall.network.api;

import com.obledor.mall.entity.ResponseInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

public interface PaymentApi {
    @FormUrlEncoded
    @POST("/shop_m/p/app/payment/payto")
    Observable<ResponseInfo<String>> requestPayment(@Header("cookie") String cookie, @FieldMap Map<String, String> param);

}
