/*
 * Runs the store-opening materials form and hands its values to the presenter through the
 * OpenSelfContract.View2 getters. Values come from three sources: the bound edit texts, pickers
 * that write private fields (licence dates, category keys, region ids and names), and callbacks
 * that supply upload URLs and the map center's coordinates and reverse-geocoded address.
 * fillCertificate refills the whole form from a cached or server certificate. The map is set up
 * only once permissions are held, and getLongitude and getLatitude report the last settled camera
 * center, or a certificate's parsed values until the camera settles.
 */
package com.obledor.mall.ui.openself;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.obledor.mall.R;
import com.obledor.mall.SampleApplicationLike;
import com.obledor.mall.base.BaseFragment;
import com.obledor.mall.di.component.DaggerMaterialsSubComponent;
import com.obledor.mall.di.module.MaterialSubModule;
import com.obledor.mall.entity.CategoriesBean;
import com.obledor.mall.entity.City;
import com.obledor.mall.entity.StoreCertificate;
import com.obledor.mall.util.CoordinateUtil;
import com.obledor.mall.util.DateCompareUtils;
import com.obledor.mall.util.DateUtil;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.LocationOptionUtils;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.ToastUtil;
import com.obledor.mall.widget.MapContainer;
import com.obledor.mall.widget.UploadPhotoView.UpLoadPhotoView;
import com.obledor.mall.widget.UploadPhotoView.UploadPhotoController;
import com.rey.material.app.BottomSheetDialog;
import com.yiguo.adressselectorlib.AddressSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the location, camera, geocode, upload-click and permission callbacks itself, so each
 * of these callbacks reads and writes the same fields below without extra wiring.
 */
public class MaterialSubFragment extends BaseFragment<OpenSelfPresenter> implements AMapLocationListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, OpenSelfContract.View2, UpLoadPhotoView.UploadClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Bound fields are filled by the binder in onCreateView and nulled in onDestroyView, so they
     * hold views only between those two calls.
     */
    @Bind(R.id.time_text)
    TextView timeText;
    @Bind(R.id.contact_name_eidt)
    EditText contactNameEidt;
    @Bind(R.id.contact_phone_eidt)
    EditText contactPhoneEidt;
    @Bind(R.id.license_name_eidt)
    EditText licenseNameEidt;
    @Bind(R.id.license_name_num_eidt)
    EditText licenseNumberEidt;
    @Bind(R.id.radioTimeInterval)
    RadioButton radioTimeInterval;
    @Bind(R.id.radioLongTime)
    RadioButton radioLongTime;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.business_license_img)
    UpLoadPhotoView businessLicenseImg;
    @Bind(R.id.head_sfz_num_edit)
    EditText headSfzNumEdit;
    @Bind(R.id.sfz_positive_img)
    UpLoadPhotoView sfzPositiveImg;
    @Bind(R.id.sfz_reverse_img)
    UpLoadPhotoView sfzReverseImg;
    @Bind(R.id.hold_sfz_img)
    UpLoadPhotoView holdSfzImg;
    @Bind(R.id.store_name_edidt)
    EditText storeNameEdidt;
    @Bind(R.id.store_photo_img_one)
    UpLoadPhotoView storePhotoImgOne;
    @Bind(R.id.store_photo_img_two)
    UpLoadPhotoView storePhotoImgTwo;
    @Bind(R.id.store_photo_img_three)
    UpLoadPhotoView storePhotoImgThree;
    @Bind(R.id.operate_range_one)
    TextView operateRangeOne;
    @Bind(R.id.operate_range_two)
    TextView operateRangeTwo;
    @Bind(R.id.area_text)
    TextView areaText;
    @Bind(R.id.store_detailed_area_text)
    EditText storeDetailedAreaText;
    @Bind(R.id.map_view)
    MapView mMapView;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.mapContainer_view)
    MapContainer mapContainerView;
    /**
     * Set as soon as the first successful fix starts moving the camera; while it is true later
     * fixes are ignored, and moveToCurrentLocation clears it so one more fix is accepted.
     */
    private boolean locationFixed = false;
    /**
     * Taken from the arguments; 0 makes the bottom button read as a next step, and any other value
     * makes it read as a submit for review. getStoreType reports the value unchanged.
     */
    private int storeType;
    private BottomSheetDialog addressPicker;
    /**
     * Rebuilt on every showTimePicker call; the refresh handler and the focus and button listeners
     * all act on whichever instance is current.
     */
    private TimePickerView timePicker;
    private AMapLocationClient locationClient; //定位发起端
    private AMapLocationClientOption locationOption; // 定位参数
    private AMap mAMap;
    private LatLng currentLatLng;
    private Marker marker;
    private MarkerOptions markerOptions;

    /**
     * Drives the once-a-second RefreshTask while the date picker is open; it is replaced on each
     * showTimePicker call and shut down on a confirmed range or in onDestroy.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Reset to 1 by confirm, cancel and dismiss, so a reopened picker targets the start field
     * first.
     */
    private int timeTarget = 1; //1：开始时间  2：结束时间
    /**
     * Found inside the picker's custom layout by customLayout, so they stay null until a picker
     * has been built and afterwards point into the latest one.
     */
    private EditText startTimeEdit;
    private EditText endTimeEdit;
    /**
     * While this is 0, getLicenseStartDate and getLicenseEndDate return empty strings.
     */
    private int isLongTime = 0; //0：长期  1：不长期
    /**
     * Set from the "fail" argument. When true, initView asks the presenter for the earlier
     * certificate and startLocation does not begin tracking, so the map is left to the
     * certificate's position.
     */
    private boolean isFail = false;
    /**
     * Keeps the date picker from opening when radioTimeInterval becomes checked. fillCertificate
     * sets it before checking that radio, and choosing the long-term option or tapping the date
     * text clears it.
     */
    private boolean timeSelected = false;
    private GeocodeSearch geocodeSearch;
    /**
     * Parallel lists: showCategories appends to both at the same index, so the picker's option
     * index into categoryNames also indexes categories.
     */
    private List<CategoriesBean> categories = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();
    /**
     * A value of 1 sends the next category pick to the first range slot; any other value sends it
     * to the second.
     */
    private int operateRangeIndex;
    /**
     * Options for the four address-selector tabs in tab order (provinces, cities, districts,
     * streets); each show callback replaces its list, and the tab listener hands it back when the
     * user returns to that tab.
     */
    private ArrayList<City> provinces = new ArrayList<>();
    private ArrayList<City> cities = new ArrayList<>();
    private ArrayList<City> districts = new ArrayList<>();
    private ArrayList<City> streets = new ArrayList<>();
    /**
     * Category keys parsed to int from the picked CategoriesBean or copied from a certificate;
     * each stays 0 until one of those happens.
     */
    private int storeType1;
    private int storeType2;
    /**
     * Region ids from the address selector or fillCertificate; each stays 0 until set, and picking
     * a higher level does not reset the lower ones.
     */
    private int provinceId;
    private int cityId;
    private int areaId;
    private int streetId;
    /**
     * The upload view tapped last; onActivityResult sends picked images to it, so onUploadClick
     * must have set it before the image picker returns.
     */
    private UpLoadPhotoView currentUploadView;
    /**
     * Remote image URLs, set by each controller's success callback or by fillCertificate; a failed
     * upload leaves the previous value in place.
     */
    private String businessLicenseUrl;
    private String sfzPositiveUrl;
    private String sfzReverseUrl;
    private String holdSfzUrl;
    private String storePhotoUrl;
    private String bankCardUrl;
    private ArrayList<ImageItem> selectedImages;
    /**
     * Display names matching the region ids, joined without separators into areaText.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;
    /**
     * Licence validity range, written only by a confirmed picker range or by fillCertificate; the
     * picker's own edit texts do not change these on their own.
     */
    private String licenseStartDate;
    private String licenseEndDate;
    private String operateRangeOneName;
    private String operateRangeTwoName;
    /**
     * Coordinates sent on submit: parsed from a certificate by fillCertificate, then overwritten
     * by requestRegeocode with each settled camera center.
     */
    double longitude;
    double latitude;
    @Bind(R.id.bank_card_edidt)
    EditText bankCardEdidt;
    @Bind(R.id.bank_card_name_edidt)
    EditText bankCardNameEdidt;
    @Bind(R.id.bank_card_photo)
    UpLoadPhotoView bankCardPhoto;
    @Bind(R.id.bt_sub_examine)
    Button btSubExamine;

    /**
     * Runs on a scheduler thread, so instead of touching the picker it posts message 1 to handler,
     * which does the work on the handler's thread.
     */
    class RefreshTask implements Runnable {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the fragment.
     * Each message 1 calls returnData, which reports the wheels' current date to onTimeSelect and
     * so into the start or end field about once a second.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    timePicker.returnData();
                    break;

            }
        }
    };

    /**
     * Values go into the arguments Bundle, which survives fragment re-creation; onCreate reads
     * both keys back.
     */
    public static MaterialSubFragment newInstance(int storeType, boolean isFail) {

        MaterialSubFragment fragment = new MaterialSubFragment();
        Bundle args = new Bundle();
        args.putInt("storeType", storeType);
        args.putBoolean("fail", isFail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, storeType stays 0 and isFail stays false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            storeType = getArguments().getInt("storeType");
            isFail = getArguments().getBoolean("fail");
        }
    }

    /**
     * The order matters: the binder must fill the fields first, mMapView.onCreate must run before
     * initView reaches initMap and getMap, and initView reads every bound view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_sub, container, false);
        ButterKnife.bind(this, view);
        mMapView.onCreate(savedInstanceState);
        initView();
        return view;
    }

    /**
     * Builds the component with a module wrapping this view and injects this fragment.
     */
    @Override
    public void initInjector() {
        DaggerMaterialsSubComponent.builder()
                .materialSubModule(new MaterialSubModule(this))
                .build()
                .injectMaterialSubFragment(this);
    }

    /**
     * DigitsKeyListener allows only characters from the given string to be typed into the licence
     * number and ID number fields.
     */
    private void setupKeyListeners() {
        licenseNumberEidt.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        headSfzNumEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    }

    /**
     * requestPermissions runs before the cache is restored, so when location is already permitted
     * mAMap exists and fillCertificate can move the camera to the cached position.
     */
    private void initView() {
        if (storeType == 0) {
            btSubExamine.setText(getResources().getString(R.string.next_step));
        } else {
            btSubExamine.setText(getResources().getString(R.string.sub_examine));
        }

        // After a failed submission, the form is refilled from the presenter's earlier certificate
        // instead of starting empty.
        if (isFail) {
            presenter.loadCertificate();
        }
        requestPermissions();

        mapContainerView.setScrollView(scrollView);

        // Checking the interval option opens the date picker only when timeSelected is false;
        // otherwise isLongTime is left alone so fillCertificate can set it afterwards from the
        // certificate.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioTimeInterval:
                        hideKeyboard(radioTimeInterval);
                        if (!timeSelected) {
                            isLongTime = 1;
                            timeText.setVisibility(View.VISIBLE);
                            showTimePicker();
                        }
                        break;
                    case R.id.radioLongTime:
                        isLongTime = 0;
                        timeText.setVisibility(View.GONE);
                        timeSelected = false;
                        break;
                }
            }
        });
        
        setupUploadViews();

        // 设置Key Listener
        setupKeyListeners();

        // Restores a form cached under "Material" when the "is_save" flag is set, and fromCache
        // true tells fillCertificate to use the dates as stored. Any exception, such as a cached
        // object of another type, is swallowed and leaves the form as it was.
        if (PrefsStore.getBoolean(getContext(), "is_save")) {
            try {
                StoreCertificate certificate = (StoreCertificate) SampleApplicationLike.getInstance()
                        .getCacheHelper()
                        .getAsObject("Material");
                if (certificate != null) {
                    fillCertificate(certificate, true);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * True while any listed controller still has an upload running; submitIfNotUploading relies on
     * it so URL fields are read only after those uploads finish.
     */
    private boolean hasUploadingImages() {
        return businessLicenseImg.getController().isUploading() ||
                sfzPositiveImg.getController().isUploading() ||
                sfzReverseImg.getController().isUploading() ||
                storePhotoImgOne.getController().isUploading() ||
                bankCardPhoto.getController().isUploading();
    }

    /**
     * Taps on these views report to onUploadClick, which picks the target for onActivityResult;
     * each controller's success callback then stores its URL in the field its getter returns.
     */
    private void setupUploadViews() {
        businessLicenseImg.setClickUpViewListener(this);
        sfzPositiveImg.setClickUpViewListener(this);
        sfzReverseImg.setClickUpViewListener(this);
        holdSfzImg.setClickUpViewListener(this);
        storePhotoImgOne.setClickUpViewListener(this);
        bankCardPhoto.setClickUpViewListener(this);


        businessLicenseImg.setText("上传营业执照");
        sfzPositiveImg.setText("上传正面照片");
        sfzReverseImg.setText("上传背面照片");
        holdSfzImg.setText("上传业务员与店主合照");
        storePhotoImgOne.setText("上传门头实拍照片");
        bankCardPhoto.setText("上传银行卡正面照片");

        bankCardPhoto.getController().setResultListener(new UploadPhotoController.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                bankCardUrl = url;
            }

            // A failed upload is ignored, so the URL field keeps whatever it held before.
            @Override
            public void fail() {

            }
        });

        businessLicenseImg.getController().setResultListener(new UploadPhotoController.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                businessLicenseUrl = url;
            }

            @Override
            public void fail() {

            }
        });

        sfzPositiveImg.getController().setResultListener(new UploadPhotoController.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                sfzPositiveUrl = url;
            }

            @Override
            public void fail() {

            }
        });

        sfzReverseImg.getController().setResultListener(new UploadPhotoController.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                sfzReverseUrl = url;
            }

            @Override
            public void fail() {

            }
        });

        holdSfzImg.getController().setResultListener(new UploadPhotoController.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                holdSfzUrl = url;
            }

            @Override
            public void fail() {

            }
        });

        storePhotoImgOne.getController().setResultListener(new UploadPhotoController.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                storePhotoUrl = url;
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Builds a fresh single-column picker over categoryNames each time; the selection callback
     * indexes categories with options1, relying on the two lists sharing indexes.
     */
    private void showOperateRangePicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                CategoriesBean categoriesBean = categories.get(options1);
                if (operateRangeIndex == 1) {
                    operateRangeOne.setText(categoriesBean.getValue());
                    operateRangeOneName = categoriesBean.getValue();
                    // The key must parse as an int; a non-numeric key throws NumberFormatException
                    // inside this callback.
                    storeType1 = Integer.parseInt(categoriesBean.getKey());
                } else {
                    operateRangeTwo.setText(categoriesBean.getValue());
                    operateRangeTwoName = categoriesBean.getValue();
                    storeType2 = Integer.parseInt(categoriesBean.getKey());
                }
            }
        })
                .setContentTextSize(20)
                .setSubmitColor(getResources().getColor(R.color.blue))
                .setCancelColor(getResources().getColor(R.color.blue))
                .setTextColorCenter(getResources().getColor(R.color.blue))
                .setLineSpacingMultiplier(2.0f)
                .build();
        pvOptions.setPicker(categoryNames);
        pvOptions.show();
    }

    /**
     * Each call replaces both the scheduler and the picker. The task starts after one second and
     * repeats every second, copying the wheel date into the start or end field chosen by
     * timeTarget. Confirm checks both fields, copies them into the licence dates and stops the
     * task.
     */
    private void showTimePicker() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        scheduler = Executors.newScheduledThreadPool(100);
        scheduler.scheduleAtFixedRate(new RefreshTask(), 1, 1, TimeUnit.SECONDS);
        Calendar selectedDate = Calendar.getInstance();
        // Captured once per opening, as yyyy-MM-dd, and compared with the end date on confirm.
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(selectedDate.getTime());
        timePicker = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {


            @Override
            public void onTimeSelect(Date date, View v) {
                // timeText is null once the view has been unbound, so a late tick after
                // onDestroyView writes nothing.
                if (timeText != null) {
                    if (timeTarget == 1) {
                        startTimeEdit.setText(DateUtil.formatDate(date));
                    } else if (timeTarget == 2) {
                        endTimeEdit.setText(DateUtil.formatDate(date));
                    }
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        startTimeEdit = (EditText) v.findViewById(R.id.start_time);
                        endTimeEdit = (EditText) v.findViewById(R.id.end_time);
                        // TYPE_NULL keeps the soft keyboard closed, so these fields are filled
                        // only from the wheels.
                        startTimeEdit.setInputType(InputType.TYPE_NULL);
                        endTimeEdit.setInputType(InputType.TYPE_NULL);

                        // Focusing a field makes it the target and pushes the current wheel date
                        // into it at once, without waiting for the next tick.
                        startTimeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    timeTarget = 1;
                                    timePicker.returnData();
                                }
                            }
                        });

                        endTimeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    timeTarget = 2;
                                    timePicker.returnData();
                                }
                            }
                        });
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks run in order: both fields filled, start not after end,
                                // end not before today. Only then is the range stored and the
                                // scheduler stopped; for example, an end date one day before today
                                // fails the last check even when it follows the start.
                                if (!"".equals(startTimeEdit.getText().toString()) && !"".equals(endTimeEdit.getText().toString())) {
                                    if (DateCompareUtils.isAfter(startTimeEdit.getText().toString(), endTimeEdit.getText().toString())) {
                                        ToastUtil.showToast("结束时间不能小于开始时间", Toast.LENGTH_SHORT);
                                    } else if (DateCompareUtils.isAfter(today, endTimeEdit.getText().toString())) {
                                        ToastUtil.showToast("营业执照日期不能小于当前日期", Toast.LENGTH_SHORT);
                                    } else {
                                        licenseStartDate = startTimeEdit.getText().toString();
                                        licenseEndDate = endTimeEdit.getText().toString();
                                        timePicker.returnData();
                                        timePicker.dismiss();
                                        timeTarget = 1;
                                        timeText.setText(startTimeEdit.getText().toString() + " 至 " + endTimeEdit.getText().toString());
                                        scheduler.shutdown();
                                    }
                                } else {
                                    ToastUtil.showToast("请设置完整的时间", Toast.LENGTH_SHORT);
                                }
                            }

                        });

                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                                timeTarget = 1;
                            }
                        });

                    }
                })
                .setTextColorCenter(getResources().getColor(R.color.blue))
                .setContentSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .setDate(selectedDate)
                .build();

        timePicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // The label is reset only while licenseStartDate is still null, that is, before
                // any range has been confirmed or restored.
                if (licenseStartDate == null && licenseStartDate == licenseStartDate) {
                    timeText.setText("请设置时间");
                }
                timeTarget = 1;
            }
        });

        timePicker.show();

    }

    /**
     * The map view is destroyed along with the view hierarchy, and after unbind every bound field
     * is null, which the timeText check in onTimeSelect relies on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * The binder routes every clickable id here, and the switch on the view id chooses the action.
     */
    @OnClick({R.id.bt_sub_examine, R.id.time_text, R.id.business_license_img, R.id.sfz_positive_img,
            R.id.sfz_reverse_img, R.id.hold_sfz_img, R.id.store_photo_img_one, R.id.store_photo_img_two,
            R.id.store_photo_img_three, R.id.operate_range_one, R.id.operate_range_two, R.id.area_text,
            R.id.fl_dingwei})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.fl_dingwei:
                moveToCurrentLocation();
                break;

            // Clearing timeSelected lets the date picker open even after a certificate refill has
            // set it.
            case R.id.time_text:
                timeSelected = false;
                showTimePicker();
                break;
            case R.id.operate_range_one:
                hideKeyboard(operateRangeOne);
                operateRangeIndex = 1;
                // Categories are requested only while the list is empty; when the presenter
                // answers through showCategories, that call opens the picker.
                if (categories.size() > 0)
                    showOperateRangePicker();
                else
                    presenter.loadCategories();
                break;
            case R.id.operate_range_two:
                hideKeyboard(operateRangeTwo);
                operateRangeIndex = 2;
                if (categories.size() > 0)
                    showOperateRangePicker();
                else
                    presenter.loadCategories();
                break;
            // Provinces are requested on every tap, and showProvinces opens a new address sheet
            // with them.
            case R.id.area_text:
                presenter.loadProvinces();
                break;
            // Submission goes through the presenter's validation rather than straight to
            // submitStore.
            case R.id.bt_sub_examine:
                presenter.submitIfValid();
                break;
        }
    }

    /**
     * A tap on a province, city or district finds the matching entry by name, records its id and
     * name, and asks the presenter for its children, which come back through showCities, showAreas
     * or showStreets. A street tap completes the label and closes the sheet, and an empty district
     * or street list closes it early in those callbacks.
     */
    private void showAddressPicker() {
        addressPicker = new BottomSheetDialog(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.pop_address_picker, null, false);
        AddressSelector addressSelector = (AddressSelector) v.findViewById(R.id.address);
        addressSelector.setTabAmount(4);
        addressSelector.setCities(provinces);
        addressSelector.setOnItemClickListener(new com.yiguo.adressselectorlib.OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, com.yiguo.adressselectorlib.City city, int tabPosition) {
                switch (tabPosition) {
                    case 0:

                        // Matching is by display name and every match triggers a load, so with
                        // duplicate names the last match sets the id and name.
                        for (int i = 0; i < provinces.size(); i++) {
                            City province = provinces.get(i);
                            if (province.getValue().equals(city.getCityName())) {
                                presenter.loadCities(Integer.parseInt(province.getKey()), selector, tabPosition);
                                provinceId = Integer.parseInt(province.getKey());
                                provinceName = province.getValue();
                            }
                        }
                        break;
                    case 1:

                        for (int i = 0; i < cities.size(); i++) {
                            City cityEntry = cities.get(i);
                            if (cityEntry.getValue().equals(city.getCityName())) {

                                presenter.loadAreas(Integer.parseInt(cityEntry.getKey()), selector, tabPosition);
                                cityId = Integer.parseInt(cityEntry.getKey());
                                cityName = cityEntry.getValue();
                            }
                        }
                        break;

                    case 2:

                        for (int i = 0; i < districts.size(); i++) {
                            City district = districts.get(i);
                            if (district.getValue().equals(city.getCityName())) {

                                presenter.loadStreets(Integer.parseInt(district.getKey()), selector, tabPosition);
                                areaId = Integer.parseInt(district.getKey());
                                areaName = district.getValue();
                            }
                        }
                        break;
                    case 3:

                        for (int i = 0; i < streets.size(); i++) {
                            City street = streets.get(i);
                            if (street.getValue().equals(city.getCityName())) {

                                streetId = Integer.parseInt(street.getKey());
                                streetName = street.getValue();
                                areaText.setText(provinceName + cityName + areaName + streetName);
                            }
                        }
                        // The sheet closes on any street tap, even when no name matched and the
                        // label was left unchanged.
                        addressPicker.dismiss();
                        break;
                }
            }
        });
        // Switching back to a tab restores that level's stored list, so an earlier choice can be
        // changed.
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                switch (tab.getIndex()) {
                    case 0:
                        selector.setCities(provinces);
                        break;
                    case 1:
                        selector.setCities(cities);
                        break;
                    case 2:
                        selector.setCities(districts);
                        break;
                    case 3:
                        selector.setCities(streets);
                        break;

                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });
        // The sheet takes half the display height and slides in and out over 500 ms.
        int deviceHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        addressPicker.contentView(v).heightParam(deviceHeight / 2).inDuration(500).outDuration(500).cancelable(true).show();
    }


    /**
     * 初始化AMap对象
     */
    public void initMap() {
        // Called only from requestPermissions once all permissions are held, so mAMap stays null
        // until then; moveToCurrentLocation and fillCertificate check for that.
        mAMap = mMapView.getMap();
        // 禁止显示缩放加减按钮
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置高德logo位置
        mAMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        // 更改默认缩放等级
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        // 监听事件
        mAMap.setOnCameraChangeListener(this);
        // Reverse-geocode results return to onRegeocodeSearched, which fills the detailed address.
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        startLocation();
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // The client is created only once, so later calls do nothing; moveToCurrentLocation
        // restarts the existing client instead.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
            // 设置回调监听
            locationClient.setLocationListener(this);
            // 获取默认配置项
            locationOption = LocationOptionUtils.getDefaultOption();
            // 设置配置项
            locationClient.setLocationOption(locationOption);
            // 开始定位
            if (!isFail) {
                // After a failed submission the position comes from the certificate, so tracking
                // is not started here.
                locationClient.startLocation();
            }
        }
    }

    /**
     * 移动到当前位置
     */
    private void moveToCurrentLocation() {
        // Without a fix or a restored certificate position the camera stays; without the map
        // (location not permitted) there is nothing to move. Clearing locationFixed lets the next
        // fix recenter the camera.
        if (mAMap == null) {
            return;
        }
        if (currentLatLng != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 19));
        }
        locationClient.startLocation();
        locationFixed = false;
    }

    /**
     * 更新中心点标记
     */
    private void updateCenterMarker() {
        // The marker is created on first use and only moved afterwards. Its pixel position is the
        // projection of the camera target, so setPositionByPixels pins it to that screen point
        // while the map moves underneath.
        if (markerOptions == null) {
            final LatLng position = mAMap.getCameraPosition().target;
            Point point = mAMap.getProjection().toScreenLocation(position);
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mid_loc))
                    .zIndex(100).draggable(false);
            marker = mAMap.addMarker(markerOptions);
            marker.setPositionByPixels(point.x, point.y);
        } else {
            final LatLng position = mAMap.getCameraPosition().target;
            Point point = mAMap.getProjection().toScreenLocation(position);
            marker.setPositionByPixels(point.x, point.y);
        }
    }


    /**
     * 定位结果回调
     *
     * @param aMapLocation 位置信息类
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only the first successful fix is used: locationFixed is set right away, before the
        // animation ends, so fixes arriving during the animation are ignored. When the camera
        // settles, the marker is placed and the client stopped, and onCameraChangeFinish records
        // the center.
        if (aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS && !locationFixed) {
                currentLatLng = new LatLng(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 19), new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        updateCenterMarker();
                        // 停止定位
                        locationClient.stopLocation();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                locationFixed = true;
            }
        }
    }


    // 地图移动过程中一直回调
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    // 地图移动结束之后回调
    @Override
    public void onCameraChangeFinish(CameraPosition position) {

        // Runs after every settled pan or zoom, whether it came from the user, a fix or a
        // certificate, so the coordinates and detailed address follow the map center.
        requestRegeocode(new LatLng(position.target.latitude, position.target.longitude));

    }

    /**
     * 逆地理编码查询，并记录坐标
     */
    private void requestRegeocode(LatLng currentLatLng) {
        // The coordinates are recorded immediately, while the address text changes only when the
        // asynchronous result arrives.
        LatLonPoint point = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(point, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        longitude = currentLatLng.longitude;
        latitude = currentLatLng.latitude;
    }

    /**
     * 逆地理编码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the search service's success code; a failed search keeps the address shown.
        if (rCode != 1000) {
            return;
        }
        // The formatted address replaces whatever was typed in the detailed-address field.
        String formatAddress = result.getRegeocodeAddress().getFormatAddress();

        storeDetailedAreaText.setText(formatAddress);
    }

    /**
     * 地理编码
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        List<GeocodeAddress> address = rCode == 1000 ? result.getGeocodeAddressList() : null;
        if (address != null && address.size() != 0) {
            GeocodeAddress geocodeAddress = address.get(0);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Storage, phone-state and both location permissions are checked together. With all of them
     * held the map is set up at once; otherwise they are requested with code 1, and the annotation
     * lets EasyPermissions call this method again after that request is granted, which then
     * reaches initMap.
     */
    @AfterPermissionGranted(1)
    public void requestPermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            initMap();
        } else {
            EasyPermissions.requestPermissions(this, "您需要定位权限", 1, perms);
        }
    }

    /**
     * These text getters read the live edit texts at call time, so the presenter always sees the
     * current input.
     */
    @Override
    public String getContactName() {
        return contactNameEidt.getText().toString();
    }

    @Override
    public String getContactPhone() {
        return contactPhoneEidt.getText().toString();
    }

    @Override
    public String getCompanyName() {
        return licenseNameEidt.getText().toString();
    }

    @Override
    public String getLicenseNumber() {
        return licenseNumberEidt.getText().toString();
    }

    @Override
    public String getBankCardNo() {
        return bankCardEdidt.getText().toString();
    }

    @Override
    public String getBankCardUserName() {
        return bankCardNameEdidt.getText().toString();
    }

    /**
     * Null until an upload succeeds or a certificate supplies a URL.
     */
    @Override
    public String getBankCardUrl() {
        return bankCardUrl;
    }

    @Override
    public int getIsLongTime() {
        return isLongTime;
    }

    @Override
    public int getProvinceId() {
        return provinceId;
    }

    @Override
    public int getCityId() {
        return cityId;
    }

    @Override
    public int getAreaId() {
        return areaId;
    }

    @Override
    public int getStreetId() {
        return streetId;
    }

    /**
     * Returns the region label text, which holds concatenated names rather than ids.
     */
    @Override
    public String getAddress() {
        return areaText.getText().toString();
    }

    @Override
    public String getLicenseStartDate() {
        // Dates are blanked for a long-term licence, so dates left over from an earlier interval
        // choice are not sent.
        return isLongTime == 0 ? "" : licenseStartDate;
    }

    @Override
    public String getLicenseEndDate() {
        return isLongTime == 0 ? "" : licenseEndDate;
    }

    @Override
    public String getIdCardNum() {
        return headSfzNumEdit.getText().toString();
    }

    @Override
    public String getStoreName() {
        return storeNameEdidt.getText().toString();
    }

    @Override
    public int getStoreType1() {
        return storeType1;
    }

    @Override
    public int getStoreType2() {
        return storeType2;
    }

    /**
     * Holds the certificate's raw parsed value until the camera settles, then the center's
     * coordinates from requestRegeocode.
     */
    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public String getDetailedAddress() {
        return storeDetailedAreaText.getText().toString();
    }

    @Override
    public String getBusinessLicenseUrl() {
        return businessLicenseUrl;
    }

    @Override
    public String getIdCardFrontUrl() {
        return sfzPositiveUrl;
    }

    @Override
    public String getIdCardBackUrl() {
        return sfzReverseUrl;
    }

    @Override
    public String getHoldIdCardUrl() {
        return holdSfzUrl;
    }

    @Override
    public int getStoreType() {
        return storeType;
    }

    @Override
    public String getStorePhotoUrl() {
        return storePhotoUrl;
    }

    /**
     * Appends without clearing, then opens the picker for the slot chosen by the operateRangeIndex
     * of the tap that requested the load.
     */
    @Override
    public void showCategories(List<CategoriesBean> list) {
        CategoriesBean categoriesBean;
        for (int i = 0; i < list.size(); i++) {
            categoriesBean = list.get(i);
            categories.add(categoriesBean);
            categoryNames.add(categoriesBean.getValue());
        }

        showOperateRangePicker();
    }

    /**
     * timeSelected must be true before radioTimeInterval is checked, because checking it fires the
     * radio listener, which would otherwise open the date picker; the long-term branch clears it
     * again. isLongTime is assigned after the radio change for the same reason.
     */
    @Override
    public void fillCertificate(StoreCertificate certificate, boolean fromCache) {
        timeSelected = true;
        contactNameEidt.setText(certificate.getOpenStoreDTO().getContactName());
        contactPhoneEidt.setText(certificate.getOpenStoreDTO().getContactMobile());
        licenseNameEidt.setText(certificate.getOpenStoreDTO().getCompanyName());
        licenseNumberEidt.setText(certificate.getOpenStoreDTO().getLicenseNumber());
        operateRangeOne.setText(certificate.getOpenStoreDTO().getStoreType1Name());
        operateRangeOneName = certificate.getOpenStoreDTO().getStoreType1Name();
        operateRangeTwo.setText(certificate.getOpenStoreDTO().getStoreType2Name());
        operateRangeTwoName = certificate.getOpenStoreDTO().getStoreType2Name();
        bankCardEdidt.setText(certificate.getOpenStoreDTO().getBankCardNo());
        bankCardNameEdidt.setText(certificate.getOpenStoreDTO().getBankCardUserName());
        if (certificate.getOpenStoreDTO().getIsLongTime() == 0) {
            radioLongTime.setChecked(true);
            timeSelected = false;
        } else {
            radioTimeInterval.setChecked(true);
            timeText.setVisibility(View.VISIBLE);
            String startDate;
            String endDate;
            // Cached certificates keep the dates as the form stored them, while server
            // certificates hold timestamps that DateUtil formats.
            if (fromCache) {
                startDate = certificate.getOpenStoreDTO().getLicenseStartDate();
                endDate = certificate.getOpenStoreDTO().getLicenseEndDate();
            } else {
                startDate = DateUtil.formatTimestamp(certificate.getOpenStoreDTO().getLicenseStartDate());
                endDate = DateUtil.formatTimestamp(certificate.getOpenStoreDTO().getLicenseEndDate());
            }
            timeText.setText(startDate + "至" + endDate);
            licenseStartDate = startDate;
            licenseEndDate = endDate;
        }
        isLongTime = certificate.getOpenStoreDTO().getIsLongTime();
        provinceId = certificate.getOpenStoreDTO().getStoreProvinceid();
        cityId = certificate.getOpenStoreDTO().getStoreCityid();
        areaId = certificate.getOpenStoreDTO().getStoreAreaid();
        streetId = certificate.getOpenStoreDTO().getStoreStreetid();
        headSfzNumEdit.setText(certificate.getOpenStoreDTO().getIdCardNum());
        storeNameEdidt.setText(certificate.getOpenStoreDTO().getName());
        storeType1 = certificate.getOpenStoreDTO().getStoreType1();
        storeType2 = certificate.getOpenStoreDTO().getStoreType2();
        // Names are restored only when a province name is present; otherwise areaText and the name
        // fields keep their values, even though the ids above were overwritten.
        if (!TextUtils.isEmpty(certificate.getOpenStoreDTO().getStoreProvinceName())) {
            areaText.setText(certificate.getOpenStoreDTO().getStoreProvinceName() + certificate.getOpenStoreDTO().getStoreCityName() + certificate.getOpenStoreDTO().getStoreAreaName() +
                    certificate.getOpenStoreDTO().getStoreStreetName());
            provinceName = certificate.getOpenStoreDTO().getStoreProvinceName();
            cityName = certificate.getOpenStoreDTO().getStoreCityName();
            areaName = certificate.getOpenStoreDTO().getStoreAreaName();
            streetName = certificate.getOpenStoreDTO().getStoreStreetName();
        }

        storeDetailedAreaText.setText(certificate.getOpenStoreDTO().getStoreAddr());

        // Each image is shown only when its URL is non-empty, but the URL fields below are copied
        // regardless, so an empty value replaces a previously uploaded URL.
        if (!TextUtils.isEmpty(certificate.getOpenStoreDTO().getBankCardImg())) {
            GlideUtil.loadImageWithPlaceholder(getContext(), certificate.getOpenStoreDTO().getBankCardImg(), bankCardPhoto.getPhotoView(), R.drawable.ic_download_fail);
            bankCardPhoto.showNormal();
        }

        if (!TextUtils.isEmpty(certificate.getOpenStoreDTO().getCompany())) {
            GlideUtil.loadImageWithPlaceholder(getContext(), certificate.getOpenStoreDTO().getCompany(), businessLicenseImg.getPhotoView(), R.drawable.ic_download_fail);
            businessLicenseImg.showNormal();
        }

        if (!TextUtils.isEmpty(certificate.getOpenStoreDTO().getCard())) {
            GlideUtil.loadImageWithPlaceholder(getContext(), certificate.getOpenStoreDTO().getCard(), sfzPositiveImg.getPhotoView(), R.drawable.ic_download_fail);
            sfzPositiveImg.showNormal();
        }

        if (!TextUtils.isEmpty(certificate.getOpenStoreDTO().getCardback())) {
            GlideUtil.loadImageWithPlaceholder(getContext(), certificate.getOpenStoreDTO().getCardback(), sfzReverseImg.getPhotoView(), R.drawable.ic_download_fail);
            sfzReverseImg.showNormal();
        }

        if (!TextUtils.isEmpty(certificate.getOpenStoreDTO().getStore())) {
            GlideUtil.loadImageWithPlaceholder(getContext(), certificate.getOpenStoreDTO().getStore(), storePhotoImgOne.getPhotoView(), R.drawable.ic_download_fail);
            storePhotoImgOne.showNormal();
        }

        if (!TextUtils.isEmpty(certificate.getOpenStoreDTO().getHandcard())) {
            GlideUtil.loadImageWithPlaceholder(getContext(), certificate.getOpenStoreDTO().getHandcard(), holdSfzImg.getPhotoView(), R.drawable.ic_download_fail);
            holdSfzImg.showNormal();
        }

        businessLicenseUrl = certificate.getOpenStoreDTO().getCompany();
        sfzPositiveUrl = certificate.getOpenStoreDTO().getCard();
        sfzReverseUrl = certificate.getOpenStoreDTO().getCardback();
        holdSfzUrl = certificate.getOpenStoreDTO().getHandcard();
        storePhotoUrl = certificate.getOpenStoreDTO().getStore();
        bankCardUrl = certificate.getOpenStoreDTO().getBankCardImg();

        // A certificate without coordinates keeps the current ones. The converted pair is
        // [latitude, longitude], the inverse of the conversion OpenSelfPresenter sends, and only
        // moves the camera. The sent values stay as parsed until that move ends and
        // requestRegeocode records the new center.
        if (certificate.getOpenStoreDTO().getLongitude() == null || certificate.getOpenStoreDTO().getLatitude() == null) {
            return;
        }
        longitude = Double.parseDouble(certificate.getOpenStoreDTO().getLongitude());
        latitude = Double.parseDouble(certificate.getOpenStoreDTO().getLatitude());
        double[] gcj02 = CoordinateUtil.bd09ToGcj02(latitude, longitude);
        currentLatLng = new LatLng(gcj02[0], gcj02[1]);
        // Requires mAMap, which only initMap sets once location is permitted.
        if (mAMap != null) mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 19), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                updateCenterMarker();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Replaces the province list and opens a new address sheet on every call.
     */
    @Override
    public void showProvinces(ArrayList<City> list) {
        provinces = list;
        showAddressPicker();
    }

    /**
     * clear() empties the old list object before the field takes the new list, which is then
     * handed to the selector.
     */
    @Override
    public void showCities(ArrayList<City> list, AddressSelector addressSelector, int tabPosition) {
        cities.clear();
        cities = list;
        addressSelector.setCities(cities);
    }

    /**
     * An empty district list ends the chain: the label stops at province and city, the sheet
     * closes, and areaId and streetId keep their earlier values.
     */
    @Override
    public void showAreas(ArrayList<City> list, AddressSelector addressSelector, int position) {
        if (list.size() < 1) {
            areaText.setText(provinceName + cityName);
            addressPicker.dismiss();
        } else {
            districts.clear();
            districts = list;
            addressSelector.setCities(districts);
        }
    }


    /**
     * An empty street list ends the chain at the district in the same way, leaving streetId
     * unchanged.
     */
    @Override
    public void showStreets(ArrayList<City> list, AddressSelector addressSelector, int position) {
        if (list.size() < 1) {
            areaText.setText(provinceName + cityName + areaName);
            addressPicker.dismiss();
        } else {
            streets.clear();
            streets = list;
            addressSelector.setCities(streets);
        }
    }

    /**
     * Blocks the submit while an upload is still running, because the URL fields fill in only when
     * uploads succeed.
     */
    @Override
    public void submitIfNotUploading() {

        if (!hasUploadingImages()) {
            presenter.submitStore();
        } else {
            ToastUtil.showToast("图片正在上传，请稍后。。。", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Any id not listed here leaves currentUploadView unchanged.
     */
    @Override
    public void onUploadClick(View v) {
        if (v.getId() == R.id.business_license_img) {
            currentUploadView = businessLicenseImg;
        } else if (v.getId() == R.id.sfz_positive_img) {
            currentUploadView = sfzPositiveImg;
        } else if (v.getId() == R.id.sfz_reverse_img) {
            currentUploadView = sfzReverseImg;
        } else if (v.getId() == R.id.hold_sfz_img) {
            currentUploadView = holdSfzImg;
        } else if (v.getId() == R.id.store_photo_img_one) {
            currentUploadView = storePhotoImgOne;
        } else if (v.getId() == R.id.store_photo_img_two) {
            currentUploadView = storePhotoImgTwo;
        } else if (v.getId() == R.id.store_photo_img_three) {
            currentUploadView = storePhotoImgThree;
        } else if (v.getId() == R.id.bank_card_photo){
            currentUploadView = bankCardPhoto;
        }
    }

    /**
     * Forwards the fragment's resume, and its pause below, to the map view, which needs these
     * lifecycle calls.
     */
    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Stops and destroys the location client and shuts down the refresh scheduler, so no new fixes
     * or picker ticks are produced once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (null != locationClient) {
            locationClient.stopLocation();
            //销毁定位客户端，同时销毁定位参数。
            locationClient.onDestroy();
        }
        locationClient = null;
        locationOption = null;

        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }

        super.onDestroy();
    }

    /**
     * Closes the soft keyboard for the window the given view belongs to, before a picker opens
     * over the form.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Only results carrying the image picker's item code are handled. With request code 100 and
     * data, the chosen items go to the listener of the upload view tapped last; any other request
     * code or missing data shows a toast instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (currentUploadView.getResultListener() != null) {
                    currentUploadView.getResultListener().onSelected(selectedImages);
                }
            } else {
                Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * These name getters return "" instead of null, so the presenter always gets a string.
     */
    @Override
    public String getStoreType1Name() {
        return TextUtils.isEmpty(operateRangeOneName) ? "" : operateRangeOneName;
    }

    @Override
    public String getStoreType2Name() {
        return TextUtils.isEmpty(operateRangeTwoName) ? "" : operateRangeTwoName;
    }

    @Override
    public String getStoreProvinceName() {
        return TextUtils.isEmpty(provinceName) ? "" : provinceName;
    }

    @Override
    public String getStoreCityName() {
        return TextUtils.isEmpty(cityName) ? "" : cityName;
    }

    @Override
    public String getStoreAreaName() {
        return TextUtils.isEmpty(areaName) ? "" : areaName;
    }

    @Override
    public String getStoreStreetName() {
        return TextUtils.isEmpty(streetName) ? "" : streetName;
    }

    /**
     * Public entry point that hands caching of the current form to the presenter.
     */
    public void loadData() {
        presenter.cacheCertificate();
    }
}
