/*
 * Shows a map at zoom 19, moves it to the device's first location fix and keeps a pin at the
 * screen center. Whenever the camera settles, the center is reverse-geocoded, and the address is
 * shown as a toast and then looked up again as a forward geocode. onCreate wires the map and
 * geocoder and starts the location client, whose callback animates the camera once per location
 * cycle, guarded by located. The locate button jumps back to the last fix and restarts the client.
 */
package com.obledor.mall.ui.map;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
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
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.util.LocationOptionUtils;
import com.obledor.mall.util.ToastUtil;

/**
 * map picker
 */

public class MapSelectActivity extends BaseActivity implements AMapLocationListener,AMap.OnCameraChangeListener,GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Filled by the generated view binder during ButterKnife.bind in onCreate; null before that.
     */
    @Bind(R.id.map_view)
    MapView mMapView;
    private AMap mAMap;
    /**
     * Last successful fix. It stays null until the first one, so relocate moves the camera only
     * once a fix exists.
     */
    private LatLng currentLatLng;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Set once a fix has been handled. Later fixes are ignored until relocate clears it, so each
     * location cycle moves the camera once.
     */
    private boolean located = false;
    /**
     * Null until the first pin is placed; updateCenterMarker uses it to tell whether marker
     * already exists.
     */
    private MarkerOptions markerOptions;
    private Marker marker;

    private GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_select);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white,true);
        // The map view must get onCreate, with the saved state, before setup calls getMap.
        mMapView.onCreate(savedInstanceState);

        init();

    }

    private void init(){
        setup();
    }

    private void setup(){
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(19));

        // Every camera stop, including the one after the first-fix animation, leads to a reverse
        // geocode of the new center.
        mAMap.setOnCameraChangeListener(this);

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        startLocation();
    }

    @OnClick({R.id.ll_back, R.id.ll_right, R.id.fl_dingwei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                break;
            case R.id.fl_dingwei:
                relocate();
                break;
        }
    }

    /**
     * 更新中心点
     */
    private void updateCenterMarker(){
        // The first call creates the pin with z-index 100 and dragging off, and later calls only
        // move it. Both paths place the marker at the camera target's screen pixels rather than at
        // a coordinate.
        if(markerOptions == null) {
            LatLng mapCenter = mAMap.getCameraPosition().target;
            Point centerPoint = mAMap.getProjection().toScreenLocation(mapCenter);
            markerOptions =
                    new MarkerOptions().icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.ic_mid_loc)).zIndex(100).draggable(false);
            marker =  mAMap.addMarker(markerOptions);
            marker.setPositionByPixels(centerPoint.x, centerPoint.y);
        }else{
            LatLng mapCenter = mAMap.getCameraPosition().target;
            Point centerPoint = mAMap.getProjection().toScreenLocation(mapCenter);
            marker.setPositionByPixels(centerPoint.x, centerPoint.y);
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the client is destroyed, and both references are
        // dropped afterwards.
        mMapView.onDestroy();
        if(null != locationClient){
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        locationOption = null;
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause(){
        mMapView.onPause();
        super.onPause();
    }

    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Creates, configures and starts the client only on the first call. Later calls do nothing,
     * which is why relocate restarts the existing client itself.
     */
    public void startLocation(){
        //初始化定位
        if(null == locationClient){
            locationClient = new AMapLocationClient(getContext());
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //初始化定位参数
            locationOption = LocationOptionUtils.getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if(amapLocation != null){
            // Only a successful fix is used, and only while located is false. located is set as
            // soon as the animation is requested, so fixes arriving during the animation are
            // skipped too.
            if(amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS
                    && !located){
                //获取位置信息
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng,19),new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // When the camera reaches the fix, the pin is placed and updates stop
                        // until relocate. If the animation is cancelled, neither happens.
                        updateCenterMarker();
                        locationClient.stopLocation();
                    }

                    @Override
                    public void onCancel() {

                    }
                });


                located = true;
            }
        }
    }

    private void relocate(){
        // Example: with a stored fix, the camera animates back at zoom 19. With located cleared,
        // the restarted client's next good fix animates again.
        if (currentLatLng != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 19));
        }
        if(null != locationClient){
            locationClient.startLocation();
        }
        located = false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Fires when the camera settles after a pan, the first-fix animation or relocate; the new
     * center is looked up as an address.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng centerLatLng = new LatLng(cameraPosition.target.latitude,cameraPosition.target.longitude);

        reverseGeocode(centerLatLng);


    }

    private void reverseGeocode(LatLng latLng){
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500,
                GeocodeSearch.AMAP);

        geocodeSearch.getFromLocationAsyn(query);// 发起异步逆地理编码请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the search service's success code; a failed search has no address.
        if (rCode != 1000) {
            return;
        }
        // The formatted address is shown as a long toast, then the same text is sent back as a
        // forward geocode query.
        String query_address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        ToastUtil.showToast(query_address, Toast.LENGTH_LONG);
        geocodeAddress(query_address);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == 1000) {
            geocodeResult.getGeocodeAddressList();
        }
    }

    private void geocodeAddress(String address){
        GeocodeQuery query = new GeocodeQuery(address, "0086");
        geocodeSearch.getFromLocationNameAsyn(query);
    }
}
