/*
 * Binds MapSelectActivity's views from the inflated layout: the map view goes into mMapView, and
 * the back, right and locate buttons each forward taps to onViewClicked. findRequiredView throws
 * when an id is missing, and each debouncing listener ignores a tap that arrives before the
 * previous one has been handled.
 */
package com.obledor.mall.ui.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.obledor.mall.R;

public class MapSelectActivity$$ViewBinder<T extends MapSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_dingwei, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the three click listeners stay attached to their views.
    target.mMapView = null;
  }
}
