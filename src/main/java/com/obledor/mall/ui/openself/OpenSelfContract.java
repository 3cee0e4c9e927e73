/*
 * Declares the view and presenter sides of the store application form as nested interfaces. View2
 * exposes each form field through a getter and receives categories, certificate data and region
 * lists through its show and fill methods. Presenter declares the matching loaders, plus submit,
 * validation and caching actions.
 */
package com.obledor.mall.ui.openself;

import com.obledor.mall.base.BasePresenter;
import com.obledor.mall.base.BaseView;
import com.obledor.mall.entity.CategoriesBean;
import com.obledor.mall.entity.City;
import com.obledor.mall.entity.StoreCertificate;
import com.yiguo.adressselectorlib.AddressSelector;

import java.util.ArrayList;
import java.util.List;

public interface OpenSelfContract {


    /**
     * The getters return the current form input, and the show methods fill the pickers. Addresses
     * load level by level: province, city, area, then street. Only the province level is passed
     * without an AddressSelector and tab.
     */
    interface View2 extends BaseView {


        void showCategories(List<CategoriesBean> categories);

        int getStoreType();

        String getBusinessLicenseUrl();

        String getIdCardFrontUrl();

        String getIdCardBackUrl();


        void fillCertificate(StoreCertificate certificate, boolean fromCache);

        String getStoreType1Name();

        String getStoreType2Name();

        String getHoldIdCardUrl();

        int getIsLongTime();

        int getProvinceId();

        void submitIfNotUploading();

        int getCityId();

        int getAreaId();

        int getStreetId();

        String getIdCardNum();

        String getStoreName();

        String getContactName();

        String getAddress();


        int getStoreType1();

        int getStoreType2();

        String getDetailedAddress();

        double getLongitude();

        double getLatitude();


        String getLicenseNumber();

        String getLicenseStartDate();

        String getLicenseEndDate();


        String getStorePhotoUrl();

        String getContactPhone();

        String getCompanyName();


        String getBankCardNo();

        String getBankCardUserName();

        String getBankCardUrl();

        void showCities(ArrayList<City> data, AddressSelector addressSelector, int currentTab);

        void showAreas(ArrayList<City> data, AddressSelector addressSelector, int currentTab);

        void showStreets(ArrayList<City> data, AddressSelector addressSelector, int currentTab);

        String getStoreProvinceName();

        String getStoreCityName();

        String getStoreAreaName();

        String getStoreStreetName();

        void showProvinces(ArrayList<City> data);
    }

    /**
     * The city, area and street loaders each take the parent region id together with an
     * AddressSelector and a level, the same pair of values that View2's show methods receive for
     * those levels.
     */
    interface Presenter extends BasePresenter {

        void loadCategories();

        void submitStore();

        void loadCertificate();

        void loadProvinces();

        /**
         * Takes the province id, so the province list has to be loaded and chosen before cities
         * can be loaded.
         */
        void loadCities(int provinceId, AddressSelector selector, int level);

        void loadAreas(int cityId, AddressSelector selector, int level);

        void loadStreets(int areaId, AddressSelector selector, int level);

        void submitIfValid();

        void cacheCertificate();
    }


}
