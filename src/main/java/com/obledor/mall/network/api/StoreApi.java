/*
 * Declares category and address lookups, plus calls that save and read store certificate and
 * agreement data, all sent through ApiFactory's plain client.
 */
package com.obledor.mall.network.api;

import com.obledor.mall.entity.CategoriesBean;
import com.obledor.mall.entity.City;
import com.obledor.mall.entity.ContractPre;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.entity.StoreCertificate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface StoreApi {
    /**
     * The trailing 0 is a fixed path segment. The reply must be a top-level JSON array, because
     * the result is a bare List and not a ResponseBean.
     */
    @GET("/shop_m/common/loadCategories/0")
    Observable<List<CategoriesBean>> getCategories();

    @POST("/shop_m/common/loadProvinces")
    Observable<ArrayList<City>> getProvinces();

    @FormUrlEncoded
    @POST("/shop_m/saveStoreCertificate")
    Observable<ResponseBean<ContractPre>> submitStoreInfo(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/saveAgreementPic")
    Observable<ResponseBean<String>> submitContractInfo(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/getStoreAgreementUrl")
    Observable<ResponseBean<ContractPre>> getContractInfo(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/getStoreCertificate")
    Observable<ResponseBean<StoreCertificate>> getStoreCertificate(@FieldMap Map<String, Object> param);

    /**
     * Cities, areas and streets parse into the same City element type as provinces. Each returns a
     * bare JSON array selected by the form fields the caller supplies.
     */
    @FormUrlEncoded
    @POST("/shop_m/common/loadCities")
    Observable<ArrayList<City>> getCities(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/common/loadAreas")
    Observable<ArrayList<City>> getAreas(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/common/loadStreets")
    Observable<ArrayList<City>> getStreets(@FieldMap Map<String, Object> param);

}
