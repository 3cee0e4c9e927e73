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
     * The trailing "0" is a fixed part of the path. This method takes no parameter.
     */
    @GET("/shop_m/common/loadCategories/0")
    Observable<List<CategoriesBean>> loadCategories();

    /**
     * POST with no fields. The response is a bare JSON list.
     */
    @POST("/shop_m/common/loadProvinces")
    Observable<ArrayList<City>> loadProvinces();

    @FormUrlEncoded
    @POST("/shop_m/saveStoreCertificate")
    Observable<ResponseBean<ContractPre>> saveStoreCertificate(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/saveAgreementPic")
    Observable<ResponseBean> saveAgreementPic(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/getStoreAgreementUrl")
    Observable<ResponseBean<ContractPre>> getStoreAgreementUrl(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/getStoreCertificate")
    Observable<ResponseBean<StoreCertificate>> getStoreCertificate(@FieldMap Map<String, Object> param);

    /**
     * Cities, areas and streets share the City type and the bare-list response shape.
     */
    @FormUrlEncoded
    @POST("/shop_m/common/loadCities")
    Observable<ArrayList<City>> loadCities(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/common/loadAreas")
    Observable<ArrayList<City>> loadAreas(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/shop_m/common/loadStreets")
    Observable<ArrayList<City>> loadStreets(@FieldMap Map<String, Object> param);

}
