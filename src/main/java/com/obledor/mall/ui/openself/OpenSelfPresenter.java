/*
 * Drives a store-opening form: it reads every field from the OpenSelfContract.View2, checks the
 * fields, submits them to the store API and loads lookup data (categories, the province, city,
 * area and street lists, and any saved certificate). Each network method calls showLoading, runs
 * the request on the io scheduler, delivers results on the Android main thread, binds the
 * subscription to the view's lifecycle with compose, and calls hideLoading in both onNext and
 * onError. A successful submit with store type 0 caches the form through cacheCertificate and
 * posts the request map on EventBus as AuditDataEvent(1); other types post AuditEvent(2) instead.
 * The address loaders pass their selector and level straight back to the view.
 */
package com.obledor.mall.ui.openself;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import rx.Observer;

import com.obledor.mall.SampleApplicationLike;
import com.obledor.mall.event.AuditDataEvent;
import com.obledor.mall.event.AuditEvent;
import com.obledor.mall.entity.CategoriesBean;
import com.obledor.mall.entity.City;
import com.obledor.mall.entity.ContractPre;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.entity.StoreCertificate;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.util.CoordinateUtil;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.ToastUtil;
import com.obledor.mall.ui.opencompany.AuditFragment;
import com.yiguo.adressselectorlib.AddressSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class OpenSelfPresenter implements OpenSelfContract.Presenter {
    /**
     * The only state the presenter holds; every form value is read from this view at the moment it
     * is needed, so no copy of the form is kept here.
     */
    private OpenSelfContract.View2 view;

    public OpenSelfPresenter(OpenSelfContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadCategories() {
        // The indicator shown here is hidden in both onNext and onError below; onCompleted does
        // nothing.
        view.showLoading();
        // observeOn places the callbacks on the main thread, so showCategories and the loading
        // calls can touch the UI; compose(view.bindLifecycle()) ties the subscription to the
        // view's lifecycle.
        ApiFactory.getStoreApi().getCategories()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer<List<CategoriesBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        // A failed category load is only logged; unlike submitStore, no toast is
                        // shown.
                        Log.e("error", throwable.toString());
                    }

                    @Override
                    public void onNext(List<CategoriesBean> categories) {
                        view.hideLoading();
                        view.showCategories(categories);
                    }
                });
    }

    private static final MediaType pngMediaType = MediaType.parse("image/png");

    /**
     * Builds the request from the view's current field values. The key names are what the server
     * receives.
     */
    @Override
    public void submitStore() {
        // Declared final because the onNext callback below reuses this same map, adding agreement
        // fields to it before posting it as an event.
        final HashMap<String, Object> params = new HashMap();
        params.put("app_token", PrefsStore.getToken());
        params.put("contactName", view.getContactName());
        params.put("contactMobile", view.getContactPhone());
        params.put("type", view.getStoreType());
        params.put("companyName", view.getCompanyName());
        params.put("licenseNumber", view.getLicenseNumber());
        params.put("isLongTime", view.getIsLongTime());
        params.put("licenseStartDate", view.getLicenseStartDate());
        params.put("licenseEndDate", view.getLicenseEndDate());
        params.put("company", view.getBusinessLicenseUrl());
        params.put("name", view.getStoreName());
        // TextUtils.isEmpty treats both null and "" as empty, so for these three optional ID card
        // images the key is left out of the request rather than sent with an empty value.
        if (!TextUtils.isEmpty(view.getIdCardFrontUrl())) {
            params.put("card", view.getIdCardFrontUrl());
        }
        if (!TextUtils.isEmpty(view.getIdCardBackUrl())) {
            params.put("cardback", view.getIdCardBackUrl());
        }
        if (!TextUtils.isEmpty(view.getHoldIdCardUrl())) {
            params.put("handcard", view.getHoldIdCardUrl());
        }
        params.put("store", view.getStorePhotoUrl());
        params.put("idCardNum", view.getIdCardNum());
        params.put("storeProvinceid", view.getProvinceId());
        params.put("storeCityid", view.getCityId());
        params.put("storeAreaid", view.getAreaId());
        params.put("storeStreetid", view.getStreetId());
        params.put("storeAddr", view.getDetailedAddress());
        // gcj02ToBd09 is called with (latitude, longitude). Index 0 of the result is read as
        // latitude and index 1 as longitude, so the order must stay matched with that method.
        double[] bd09 = CoordinateUtil.gcj02ToBd09(view.getLatitude(), view.getLongitude());
        params.put("longitude", bd09[1]);
        params.put("latitude", bd09[0]);
        params.put("storeType1", view.getStoreType1());
        params.put("storeType2", view.getStoreType2());
        params.put("bankCardUserName", view.getBankCardUserName());
        if (!TextUtils.isEmpty(view.getBankCardUrl())) {
            params.put("bankCardImg", view.getBankCardUrl());
        }
        params.put("bankCardNo", view.getBankCardNo());
        // persistent follows the store type: type 0 sends 0 and any other type sends 1; for
        // example, a type of 2 sends 1.
        if (view.getStoreType() == 0) {
            params.put("persistent", 0);
        } else {
            params.put("persistent", 1);
        }
        view.showLoading();
        ApiFactory.getStoreApi().submitStoreInfo(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ResponseBean<ContractPre>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        // Falls back to toString when the exception has no message, so the toast
                        // always has text.
                        ToastUtil.showToast(throwable.getMessage() == null ? throwable.toString() : throwable.getMessage(), Toast.LENGTH_SHORT);
                        Log.e("error", throwable.toString());
                    }

                    @Override
                    public void onNext(ResponseBean<ContractPre> responseBean) {
                        view.hideLoading();
                        // Status is compared as the string "1"; any other status shows the
                        // server's message and nothing is posted.
                        if (responseBean.getStatus().equals("1")) {//成功
                            if (view.getStoreType() == 0) {
                                // The agreement download, preview and server values from the
                                // response are added to the submitted map, so the AuditDataEvent
                                // carries the form data and the agreement links together.
                                params.put("hDownloadUrl", responseBean.getParamer().getAgreementDownloadUrl());
                                params.put("hPreviewUrl", responseBean.getParamer().getAgreementPreviewUrl());
                                params.put("hServer", responseBean.getParamer().getAgreementServer());
                                // cacheCertificate reads the view again rather than this map, so
                                // the view must still hold the submitted values when the response
                                // arrives.
                                cacheCertificate();
                                EventBus.getDefault().post(new AuditDataEvent(1, params));
                            } else {
                                // Types other than 0 post AuditEvent(2) marked AuditIng and clear
                                // the is_save flag that cacheCertificate sets to true.
                                AuditEvent auditEvent = new AuditEvent(2);
                                auditEvent.auditItem = AuditFragment.AuditStatus.AuditIng;
                                PrefsStore.setBoolean(view.getContext(), "is_save", false);
                                EventBus.getDefault().post(auditEvent);
                            }
                        } else {
                            ToastUtil.showToast(responseBean.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    public void loadCertificate() {
        // The certificate request sends only the app token, so the server works out the store from
        // the token alone.
        HashMap<String, Object> postParams = new HashMap();
        postParams.put("app_token", PrefsStore.getToken());
        view.showLoading();
        ApiFactory.getStoreApi().getStoreCertificate(postParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ResponseBean<StoreCertificate>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        Log.e("error", throwable.toString());
                    }

                    @Override
                    public void onNext(ResponseBean<StoreCertificate> storeCertificateResponseBean) {
                        view.hideLoading();
                        // Only status "1" fills the form, with false as the second argument; any
                        // other status just leaves the form as it is after hiding the loading
                        // indicator.
                        if (storeCertificateResponseBean.getStatus().equals("1")) {
                            view.fillCertificate(storeCertificateResponseBean.getParamer(), false);
                        }
                    }
                });
    }

    @Override
    public void loadProvinces() {
        view.showLoading();
        // Provinces are the top level and need no parameter; the levels below are each requested
        // with the id of their parent.
        ApiFactory.getStoreApi().getProvinces()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ArrayList<City>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        Log.e("error", throwable.toString());
                    }

                    @Override
                    public void onNext(ArrayList<City> cities) {
                        view.hideLoading();
                        view.showProvinces(cities);
                    }
                });
    }

    @Override
    public void loadCities(int provinceId, AddressSelector selector, int level) {
        // The province id goes under the key "provinceid"; selector and level are not used here
        // but are handed back unchanged to showCities so the view knows where to put the list.
        HashMap<String, Object> postParams = new HashMap();
        postParams.put("provinceid", provinceId);
        view.showLoading();
        ApiFactory.getStoreApi().getCities(postParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ArrayList<City>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        Log.e("error", throwable.toString());
                    }

                    @Override
                    public void onNext(ArrayList<City> cities) {
                        view.hideLoading();
                        view.showCities(cities, selector, level);
                    }
                });
    }

    @Override
    public void loadAreas(int cityId, AddressSelector selector, int level) {
        // Same pattern one level down, keyed by "cityid" and answered through showAreas.
        HashMap<String, Object> postParams = new HashMap();
        postParams.put("cityid", cityId);
        view.showLoading();
        ApiFactory.getStoreApi().getAreas(postParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ArrayList<City>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        Log.e("error", throwable.toString());
                    }

                    @Override
                    public void onNext(ArrayList<City> cities) {
                        view.hideLoading();
                        view.showAreas(cities, selector, level);
                    }
                });
    }

    @Override
    public void loadStreets(int areaId, AddressSelector selector, int level) {
        // Lowest level, keyed by "areaid" and answered through showStreets.
        HashMap<String, Object> postParams = new HashMap();
        postParams.put("areaid", areaId);
        view.showLoading();
        ApiFactory.getStoreApi().getStreets(postParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ArrayList<City>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        Log.e("error", throwable.toString());
                    }

                    @Override
                    public void onNext(ArrayList<City> cities) {
                        view.hideLoading();
                        view.showStreets(cities, selector, level);
                    }
                });
    }

    @Override
    public void submitIfValid() {
        // submitIfNotUploading is called only when every check passes. On failure, validateForm has
        // already shown a toast for the first failing field.
        if (validateForm()) {
            view.submitIfNotUploading();
        }
    }

    // 校验开店表单，未通过时提示对应项
    private Boolean validateForm() {
        // All values are read first, and then the checks run in a fixed order: contact name,
        // phone, license name, license number, license image, store name, store image, the two
        // business scopes, region, detailed address, and the license dates last. The first check
        // that fails shows its toast and returns false, so the user sees one message at a time.
        String contactName = view.getContactName();
        String contactPhone = view.getContactPhone();
        String companyName = view.getCompanyName();
        String licenseNumber = view.getLicenseNumber();
        int isLongTime = view.getIsLongTime();
        String licenseStartDate = view.getLicenseStartDate();
        String licenseEndDate = view.getLicenseEndDate();
        String licensePicture = view.getBusinessLicenseUrl();
        String storeName = view.getStoreName();
        String idCardFront = view.getIdCardFrontUrl();
        String idCardBack = view.getIdCardBackUrl();
        String bankCardUserName = view.getBankCardUserName();
        String bankCardPicture = view.getBankCardUrl();
        String bankCardNo = view.getBankCardNo();
        String holdIdCardPicture = view.getHoldIdCardUrl();
        String storePicture = view.getStorePhotoUrl();
        String idCardNum = view.getIdCardNum();
        String storeAddress = "" + view.getDetailedAddress();
        String storePrefecture = view.getAddress();
        // Concatenating with "" turns the int scope ids into strings so they can be compared with
        // "0"; a value of 0 counts as not chosen.
        String storeType1 = "" + view.getStoreType1();
        String storeType2 = "" + view.getStoreType2();
        if (contactName == null || "".equals(contactName)) {
            ToastUtil.showToast("联系人姓名未填写", Toast.LENGTH_SHORT);
            return false;
        } else if (contactPhone == null || "".equals(contactPhone)) {
            ToastUtil.showToast("联系人手机未填写", Toast.LENGTH_SHORT);
            return false;
        } else if (contactPhone.length() < 11) {
            ToastUtil.showToast("请填写11位手机号码", Toast.LENGTH_SHORT);
            return false;
        } else if (companyName == null || "".equals(companyName)) {
            ToastUtil.showToast("执照名称未填写", Toast.LENGTH_SHORT);
            return false;
        } else if (licenseNumber == null || "".equals(licenseNumber)) {
            ToastUtil.showToast("注册号未填写", Toast.LENGTH_SHORT);
            return false;
        } else if (licensePicture == null || "".equals(licensePicture)) {
            ToastUtil.showToast("营业执照图片未上传", Toast.LENGTH_SHORT);
            return false;
        } else if (storeName == null || "".equals(storeName)) {
            ToastUtil.showToast("门店名称未填写", Toast.LENGTH_SHORT);
            return false;
        } else if (storePicture == null || "".equals(storePicture)) {
            ToastUtil.showToast("门店图片未上传", Toast.LENGTH_SHORT);
            return false;
        } else if (storeType1 == null || "".equals(storeType1) || "0".equals(storeType1)) {
            ToastUtil.showToast("经营范围一未填写", Toast.LENGTH_SHORT);
            return false;
        } else if (storeType2 == null || "".equals(storeType2) || "0".equals(storeType2)) {
            ToastUtil.showToast("经营范围二未填写", Toast.LENGTH_SHORT);
            return false;
        }  else if (storePrefecture == null || "".equals(storePrefecture)) {
            ToastUtil.showToast("所在地区未填写", Toast.LENGTH_SHORT);
            return false;
        } else if (storeAddress == null || "".equals(storeAddress)) {
            ToastUtil.showToast("门店详细地址未填写", Toast.LENGTH_SHORT);
            return false;
        } else if (isLongTime == 1) {
            if (licenseStartDate == null || "".equals(licenseStartDate)) {
                ToastUtil.showToast("请填写营业期限日期", Toast.LENGTH_SHORT);
                return false;
            } else if (licenseEndDate == null || "".equals(licenseEndDate)) {
                ToastUtil.showToast("请填写营业期限日期", Toast.LENGTH_SHORT);
                return false;
            }
        }
        // Reached when no branch returned false, including the isLongTime 1 case where both dates
        // are present.
        return true;
    }

    @Override
    public void cacheCertificate() {
        // OpenStore is an inner class of StoreCertificate, so it is created through the outer
        // instance with materialInfoResponse.new.
        StoreCertificate materialInfoResponse = new StoreCertificate();
        StoreCertificate.OpenStore storeCertificateDTO = materialInfoResponse.new OpenStore();
        // Unlike submitStore, every image and bank field is copied here even when empty, and the
        // display names of the scopes and regions are stored too, so the form can be rebuilt
        // without fetching the lookup lists again.
        storeCertificateDTO.setContactName(view.getContactName());
        storeCertificateDTO.setContactMobile(view.getContactPhone());
        storeCertificateDTO.setCompanyName(view.getCompanyName());
        storeCertificateDTO.setLicenseNumber(view.getLicenseNumber());
        storeCertificateDTO.setIsLongTime(view.getIsLongTime());
        storeCertificateDTO.setLicenseStartDate(view.getLicenseStartDate());
        storeCertificateDTO.setLicenseEndDate(view.getLicenseEndDate());
        storeCertificateDTO.setCompany(view.getBusinessLicenseUrl());
        storeCertificateDTO.setName(view.getStoreName());
        storeCertificateDTO.setCard(view.getIdCardFrontUrl());
        storeCertificateDTO.setCardback(view.getIdCardBackUrl());
        storeCertificateDTO.setHandcard(view.getHoldIdCardUrl());
        storeCertificateDTO.setStore(view.getStorePhotoUrl());
        storeCertificateDTO.setIdCardNum(view.getIdCardNum());
        storeCertificateDTO.setStoreProvinceid(view.getProvinceId());
        storeCertificateDTO.setStoreCityid(view.getCityId());
        storeCertificateDTO.setStoreAreaid(view.getAreaId());
        storeCertificateDTO.setStoreStreetid(view.getStreetId());
        storeCertificateDTO.setStoreAddr(view.getDetailedAddress());
        // The same GCJ-02 to BD-09 conversion and index order as in submitStore, with each
        // coordinate stored as a string by concatenation.
        double[] bd09 = CoordinateUtil.gcj02ToBd09(view.getLatitude(), view.getLongitude());
        storeCertificateDTO.setLongitude("" + bd09[1]);
        storeCertificateDTO.setLatitude("" + bd09[0]);
        storeCertificateDTO.setStoreType1(view.getStoreType1());
        storeCertificateDTO.setStoreType2(view.getStoreType2());
        storeCertificateDTO.setBankCardUserName(view.getBankCardUserName());
        storeCertificateDTO.setBankCardImg(view.getBankCardUrl());
        storeCertificateDTO.setBankCardNo(view.getBankCardNo());
        storeCertificateDTO.setStoreType1Name(view.getStoreType1Name());
        storeCertificateDTO.setStoreType2Name(view.getStoreType2Name());
        storeCertificateDTO.setStoreProvinceName(view.getStoreProvinceName());
        storeCertificateDTO.setStoreCityName(view.getStoreCityName());
        storeCertificateDTO.setStoreAreaName(view.getStoreAreaName());
        storeCertificateDTO.setStoreStreetName(view.getStoreStreetName());
        materialInfoResponse.setOpenStoreDTO(storeCertificateDTO);
        // The is_save flag is set to true before the cache write under the key "Material";
        // submitStore clears the flag on the branch for types other than 0.
        PrefsStore.setBoolean(view.getContext(), "is_save", true);
        SampleApplicationLike.getInstance().getCacheHelper().put("Material", materialInfoResponse);
    }
}
