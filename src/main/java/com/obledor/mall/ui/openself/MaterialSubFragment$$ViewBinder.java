/*
 * Connects MaterialSubFragment's bound fields and its click handler to the views of an inflated
 * layout. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on the target. For clickable ids it also attaches a debouncing
 * listener that forwards to target.onViewClicked, where a switch on the view id picks the action.
 * unbind clears the same fields so the fragment keeps no views once its view is gone, and bind
 * must run before any field is read.
 */
package com.obledor.mall.ui.openself;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.obledor.mall.R;
import com.obledor.mall.widget.MapContainer;
import com.obledor.mall.widget.UploadPhotoView.UpLoadPhotoView;

/**
 * Typed on T so the same binder serves MaterialSubFragment and any subclass; it writes the fields
 * directly, which works because the fragment declares them package-private in this same package.
 */
public class MaterialSubFragment$$ViewBinder<T extends MaterialSubFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per inflated layout, with source as the root view given to ButterKnife.bind; every
     * lookup here is required, so a layout missing any of these ids fails at bind time with an
     * error naming the field, not later with a null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused holder for views that get both a field and a listener, so the listener goes onto
        // the same instance that was stored in the field.
        View view;
        // The description string is used only in the error raised when the id is absent, and it
        // names both the field and the handler that depend on the view.
        view = (View) finder.findRequiredView(source, R.id.time_text, "field 'timeText' and method 'onViewClicked'");
        // castView checks the found view against the field's type and reports a mismatch using the
        // same field description rather than a bare ClassCastException.
        target.timeText = (TextView) finder.castView(view, R.id.time_text, "field 'timeText'");
        // Every clickable view routes to the single onViewClicked method; the debouncing base
        // class drops a second tap delivered before the first has been handled, so a double tap
        // does not open a picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only need a field are looked up and cast in one expression, with no listener
        // attached.
        target.contactNameEidt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.contact_name_eidt, "field 'contactNameEidt'"), R.id.contact_name_eidt, "field 'contactNameEidt'");
        target.contactPhoneEidt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.contact_phone_eidt, "field 'contactPhoneEidt'"), R.id.contact_phone_eidt, "field 'contactPhoneEidt'");
        target.licenseNameEidt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.license_name_eidt, "field 'licenseNameEidt'"), R.id.license_name_eidt, "field 'licenseNameEidt'");
        // The layout id license_name_num_eidt feeds the field licenseNumberEidt; renaming either
        // side means changing this pair and the fragment's matching annotation together.
        target.licenseNumberEidt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.license_name_num_eidt, "field 'licenseNumberEidt'"), R.id.license_name_num_eidt, "field 'licenseNumberEidt'");
        target.radioTimeInterval = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radioTimeInterval, "field 'radioTimeInterval'"), R.id.radioTimeInterval, "field 'radioTimeInterval'");
        target.radioLongTime = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radioLongTime, "field 'radioLongTime'"), R.id.radioLongTime, "field 'radioLongTime'");
        target.radioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
        view = (View) finder.findRequiredView(source, R.id.business_license_img, "field 'businessLicenseImg' and method 'onViewClicked'");
        target.businessLicenseImg = (UpLoadPhotoView) finder.castView(view, R.id.business_license_img, "field 'businessLicenseImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.headSfzNumEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.head_sfz_num_edit, "field 'headSfzNumEdit'"), R.id.head_sfz_num_edit, "field 'headSfzNumEdit'");
        view = (View) finder.findRequiredView(source, R.id.sfz_positive_img, "field 'sfzPositiveImg' and method 'onViewClicked'");
        target.sfzPositiveImg = (UpLoadPhotoView) finder.castView(view, R.id.sfz_positive_img, "field 'sfzPositiveImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sfz_reverse_img, "field 'sfzReverseImg' and method 'onViewClicked'");
        target.sfzReverseImg = (UpLoadPhotoView) finder.castView(view, R.id.sfz_reverse_img, "field 'sfzReverseImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.hold_sfz_img, "field 'holdSfzImg' and method 'onViewClicked'");
        target.holdSfzImg = (UpLoadPhotoView) finder.castView(view, R.id.hold_sfz_img, "field 'holdSfzImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.storeNameEdidt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.store_name_edidt, "field 'storeNameEdidt'"), R.id.store_name_edidt, "field 'storeNameEdidt'");
        view = (View) finder.findRequiredView(source, R.id.store_photo_img_one, "field 'storePhotoImgOne' and method 'onViewClicked'");
        target.storePhotoImgOne = (UpLoadPhotoView) finder.castView(view, R.id.store_photo_img_one, "field 'storePhotoImgOne'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.store_photo_img_two, "field 'storePhotoImgTwo' and method 'onViewClicked'");
        target.storePhotoImgTwo = (UpLoadPhotoView) finder.castView(view, R.id.store_photo_img_two, "field 'storePhotoImgTwo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.store_photo_img_three, "field 'storePhotoImgThree' and method 'onViewClicked'");
        target.storePhotoImgThree = (UpLoadPhotoView) finder.castView(view, R.id.store_photo_img_three, "field 'storePhotoImgThree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.operate_range_one, "field 'operateRangeOne' and method 'onViewClicked'");
        target.operateRangeOne = (TextView) finder.castView(view, R.id.operate_range_one, "field 'operateRangeOne'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.operate_range_two, "field 'operateRangeTwo' and method 'onViewClicked'");
        target.operateRangeTwo = (TextView) finder.castView(view, R.id.operate_range_two, "field 'operateRangeTwo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.area_text, "field 'areaText' and method 'onViewClicked'");
        target.areaText = (TextView) finder.castView(view, R.id.area_text, "field 'areaText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.storeDetailedAreaText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.store_detailed_area_text, "field 'storeDetailedAreaText'"), R.id.store_detailed_area_text, "field 'storeDetailedAreaText'");
        // The map view is only stored here; its onCreate, onResume, onPause and onDestroy calls
        // are made by the fragment itself.
        target.mMapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map_view, "field 'mMapView'"), R.id.map_view, "field 'mMapView'");
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
        target.mapContainerView = (MapContainer) finder.castView((View) finder.findRequiredView(source, R.id.mapContainer_view, "field 'mapContainerView'"), R.id.mapContainer_view, "field 'mapContainerView'");
        view = (View) finder.findRequiredView(source, R.id.bt_sub_examine, "field 'btSubExamine' and method 'onViewClicked'");
        target.btSubExamine = (Button) finder.castView(view, R.id.bt_sub_examine, "field 'btSubExamine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bankCardEdidt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.bank_card_edidt, "field 'bankCardEdidt'"), R.id.bank_card_edidt, "field 'bankCardEdidt'");
        target.bankCardNameEdidt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.bank_card_name_edidt, "field 'bankCardNameEdidt'"), R.id.bank_card_name_edidt, "field 'bankCardNameEdidt'");
        // bankCardPhoto gets no click listener here; its taps reach the fragment through
        // setClickUpViewListener in setupUploadViews, not through onViewClicked.
        target.bankCardPhoto = (UpLoadPhotoView) finder.castView((View) finder.findRequiredView(source, R.id.bank_card_photo, "field 'bankCardPhoto'"), R.id.bank_card_photo, "field 'bankCardPhoto'");
        // fl_dingwei has a handler but no field, so only the listener is attached and unbind has
        // nothing to clear for it; its tap recenters the map through moveToCurrentLocation.
        view = (View) finder.findRequiredView(source, R.id.fl_dingwei, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls every field that bind assigned so the detached views can be collected; the fragment
     * reaches this through ButterKnife.unbind in onDestroyView, so no field may be read after
     * that. Listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.timeText = null;
        target.contactNameEidt = null;
        target.contactPhoneEidt = null;
        target.licenseNameEidt = null;
        target.licenseNumberEidt = null;
        target.radioTimeInterval = null;
        target.radioLongTime = null;
        target.radioGroup = null;
        target.businessLicenseImg = null;
        target.headSfzNumEdit = null;
        target.sfzPositiveImg = null;
        target.sfzReverseImg = null;
        target.holdSfzImg = null;
        target.storeNameEdidt = null;
        target.storePhotoImgOne = null;
        target.storePhotoImgTwo = null;
        target.storePhotoImgThree = null;
        target.operateRangeOne = null;
        target.operateRangeTwo = null;
        target.areaText = null;
        target.storeDetailedAreaText = null;
        target.mMapView = null;
        target.scrollView = null;
        target.mapContainerView = null;
        target.btSubExamine = null;
        target.bankCardEdidt = null;
        target.bankCardNameEdidt = null;
        target.bankCardPhoto = null;
    }
}
