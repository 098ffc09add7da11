/*
 * Builds a three-level address chooser whose province, city and district PickerView wheels are
 * filled from CityDatabase and kept in cascade. Choosing a province reloads cities and districts,
 * and choosing a city reloads districts; each child wheel lands on its second entry when it has
 * more than one. The OK button passes 1 and the "province city district" text to the listener,
 * then cancels the dialog. show creates a dialog around pickerLayout lazily and reuses it until
 * dismiss drops it; showInDialog is a separate path that wraps any given view in its own dialog.
 */
package com.tornenor.tech.ui.views.widget.citypick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.cc.common.callback.OnResultListener;
import com.bririvan.cc.common.utils.ObjectUtils;
import com.tornenor.tech.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块名称 : 地址选择栏
 */
public class AddressPicker {
	private Context context;
	private OnResultListener listener;
	LinearLayout container=null;
	ViewGroup contentParent=null;
	/**
	 * The pickers hold these same list objects, so a PickerView rotating its items also reorders
	 * these lists; reloads replace them with new lists.
	 */
	List<Citys> provinces = new ArrayList<Citys>();
	List<Citys> cities = new ArrayList<Citys>();
	List<Citys> districts = new ArrayList<Citys>();

	private boolean dataLoaded = false;
	private View pickerLayout;

	private TextView cancelButton;
	private TextView okButton;

	private Dialog dialog;
	PickerView provincePicker;
	PickerView cityPicker;
	PickerView districtPicker;

	public AddressPicker(Context context) {
		this.context = context;
		int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

		pickerLayout = LayoutInflater.from(this.context)
				.inflate(R.layout.layout_address_picker, null);
		pickerLayout.setMinimumWidth(screenWidth);

		cancelButton = (TextView) pickerLayout.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		okButton = (TextView) pickerLayout.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onResult(1, getSelectedAddress());
				cancel();
			}
		});

		provincePicker = (PickerView) pickerLayout.findViewById(R.id.province_pv);
		cityPicker = (PickerView) pickerLayout.findViewById(R.id.city_pv);
		districtPicker = (PickerView) pickerLayout.findViewById(R.id.district_pv);
		// The initial load takes the second province and its second city, so fewer than two
		// entries throws IndexOutOfBoundsException. The exception is caught, and lists not yet
		// reached stay empty; for example, one province leaves cities and districts empty.
		try {
			provinces = CityDatabase.loadProvinces(this.context);
			cities = CityDatabase.loadChildren(this.context, provinces.get(1));
			districts = CityDatabase.loadDistricts(this.context, cities.get(1));
			
			dataLoaded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		provincePicker.setData(provinces);
		provincePicker.setOnSelectListener(new PickerView.OnSelectListener() {
			@Override
			public void onSelect(Citys text) {
				try {
					dataLoaded = false;
					cities = CityDatabase.loadChildren(AddressPicker.this.context, text);
					cityPicker.setData(cities);
					// Index 1 matches the initial selection; with exactly two items,
					// setSelected(1) skips rotation because rotation needs more than two.
					if(cities.size()>1){
						cityPicker.setSelected(1);
					}else{
						cityPicker.setSelected(0);	
					}
					
					// 只有一个市时取第一项
					districts = CityDatabase.loadDistricts(
							AddressPicker.this.context, cities.get(cities.size() > 1 ? 1 : 0));
					districtPicker.setData(districts);
					if(districts.size()>1){
						districtPicker.setSelected(1);
					}else{
						districtPicker.setSelected(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		cityPicker.setData(cities);
		cityPicker.setOnSelectListener(new PickerView.OnSelectListener() {
			@Override
			public void onSelect(Citys text) {
				try {
					districts = CityDatabase.loadDistricts(
							AddressPicker.this.context, text);
					districtPicker.setData(districts);
					if(districts.size()>1){
						districtPicker.setSelected(1);
					}else{
						districtPicker.setSelected(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		districtPicker.setData(districts);
		// These calls override the middle index that setData chose. On an empty list they only set
		// the index, which getSelected then treats as out of range.
		provincePicker.setSelected(1);
		cityPicker.setSelected(1);
		districtPicker.setSelected(1);
	}

	public void setListener(OnResultListener listener) {
		this.listener = listener;
	}

	public String getSelectedAddress() {

		// Returns an empty string when the province wheel has no valid selection; otherwise it
		// joins the names with single spaces.
		if (provincePicker.getSelected() == null) {
			return "";
		} else {
			String province = provincePicker.getSelected().getName();
			String provinceid = provincePicker.getSelected().getId();
			String city = cityPicker.getSelected().getName();
			String cityid = cityPicker.getSelected().getId();
			String district = districtPicker.getSelected().getName();
			String districtid = districtPicker.getSelected().getId();
			return province + " " + city + " " + district;
		}
	}
	
	/**
	 * Wraps root in the pull_lay container and shows it in a new dialog placed from fixed window
	 * attributes. The dialog is shown only when the context is an Activity that is not finishing,
	 * and it is returned either way. It is not stored in the dialog field, so dismiss and cancel
	 * do not reach it.
	 */
	public Dialog showInDialog(View root){
		this.contentParent=(ViewGroup)root; 
		this.container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_lay, null);
		final Dialog dialog = new Dialog(context,R.style.CustomDialogOld);
		int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		
		root.setMinimumWidth(screenWidth);
		container.addView(root);
		WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
		wlp.x = 0;
		wlp.y = -400;
		wlp.gravity = 68;
		container.setMinimumWidth(screenWidth);
		dialog.onWindowAttributesChanged(wlp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(container);
		if(context instanceof Activity)
			if (!((Activity) context).isFinishing()) {
				dialog.show();
			}
		
		return dialog;
	}
	
	public void show() {
		// The dialog is built once and reused across calls until dismiss clears the field.
		if (ObjectUtils.isEmpty(dialog)) {
			dialog = PickerDialogs.createDialog(context, pickerLayout);
		}

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (!ObjectUtils.isEmpty(dialog)) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void cancel() {
		if (!ObjectUtils.isEmpty(dialog)) {
			// cancel keeps the reference, so the next show reopens the same dialog, unlike
			// dismiss.
			dialog.cancel();
		}
	}
	
	public void close(){
		dismiss();
	}
	
	/**
	 * 初始化选中地址
	 * 
	 * @param province
	 *            省
	 * @param city
	 *            市
	 * @param district
	 *            区域
	 * @param street
	 *            街道
	 */
	public void setSelectedAddress(String province, String city,
			String district, String street) {
		// 初始化省
		for (int i = 0; i < provinces.size(); i++) {
			// A province matches when the given text contains the entry's name, so "Guangdong
			// Province" matches an entry named "Guangdong"; the first match wins.
			if (!province.contains(provinces.get(i).name))
				continue;
			try {
				cities = CityDatabase.loadChildren(context,
						provinces.get(i));
				if (cities != null) {
					cityPicker.setData(cities);
					// setSelected may rotate the list to keep the chosen item off the ends, and
					// the rotation also reorders the provinces field.
					provincePicker.setSelected(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The search stops at the first match even if loading its cities failed; with no
			// match, cities keep their previous contents.
			break;
		}
		// 初始化市
		for (int i = 0; i < cities.size(); i++) {
			// Cities use the same containment rule, applied to the list just reloaded for the
			// matched province.
			if (!city.contains(cities.get(i).name))
				continue;
			try {
				districts = CityDatabase.loadDistricts(context,
						cities.get(i));
				if (districts != null) {
					districtPicker.setData(districts);
					cityPicker.setSelected(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// 初始化区域
		for (int i = 0; i < districts.size(); i++) {
			// Districts need an exact name match; the street argument is never read.
			if (districts.get(i).name.equals(district)) {
				districtPicker.setSelected(i);
				break;
			}
		}
	}
}
