/*
 * Binds the scope-selection screen's eight views into the activity's fields and wires its two
 * buttons to a single click handler. bind looks up each view in the source by resource id, casts
 * it to the field's type and assigns it. unbind nulls the same fields, so bind must run before the
 * activity reads any of them.
 */
package com.tornenor.tech.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.tornenor.tech.R;

public class SelectScopeInMapActivity$$ViewBinder<T extends SelectScopeInMapActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so if the layout lacks an id, binding fails with the quoted
        // field name in the message.
        view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.one_km, "field 'mOneKm'");
        target.mOneKm = finder.castView(view, R.id.one_km, "field 'mOneKm'");
        view = finder.findRequiredView(source, R.id.district, "field 'mDistrict'");
        target.mDistrict = finder.castView(view, R.id.district, "field 'mDistrict'");
        view = finder.findRequiredView(source, R.id.city, "field 'mCity'");
        target.mCity = finder.castView(view, R.id.city, "field 'mCity'");
        view = finder.findRequiredView(source, R.id.country, "field 'mCountry'");
        target.mCountry = finder.castView(view, R.id.country, "field 'mCountry'");
        view = finder.findRequiredView(source, R.id.layoutScope, "field 'mLayoutScope'");
        target.mLayoutScope = finder.castView(view, R.id.layoutScope, "field 'mLayoutScope'");
        // The description names both the field and the method because this view gets a click
        // listener as well as a field assignment.
        view = finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'onViewClicked'");
        target.mBtnOk = finder.castView(view, R.id.btnOk, "field 'mBtnOk'");
        // Both buttons go through a DebouncingOnClickListener into the same onViewClicked method,
        // which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnLocation, "field 'mBtnLocation' and method 'onViewClicked'");
        target.mBtnLocation = finder.castView(view, R.id.btnLocation, "field 'mBtnLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears exactly the fields that bind set, in the same order. The click listeners stay
     * attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.mMapView = null;
        target.mOneKm = null;
        target.mDistrict = null;
        target.mCity = null;
        target.mCountry = null;
        target.mLayoutScope = null;
        target.mBtnOk = null;
        target.mBtnLocation = null;
    }
}
