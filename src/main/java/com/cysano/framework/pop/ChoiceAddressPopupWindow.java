package com.cysano.framework.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.example.zngkdt.R;
import com.cysano.framework.addresslink.OnWheelChangedListener;
import com.cysano.framework.addresslink.ProvinceModel;
import com.cysano.framework.addresslink.WheelAdapter;
import com.cysano.framework.addresslink.WheelView;
import com.cysano.framework.utils.analyze;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择弹出框：三个滑轮联动，数据来自assets里的province.json。
 * 点确定把选中的省、市、区交给onSelect并关闭，点取消直接关闭。
 */
public class ChoiceAddressPopupWindow extends PopupWindow implements OnWheelChangedListener, View.OnClickListener {
	private WheelView mProvince;
	private WheelView mCity;
	private WheelView mArea;
	// 全部省市区数据
	private List<ProvinceModel> mProvinceList;
	private onSelect monSelect;

	public ChoiceAddressPopupWindow(Activity context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.choiceaddress_popupwindow, null);
		mProvince = (WheelView) view.findViewById(R.id.choiceaddress_province);
		mCity = (WheelView) view.findViewById(R.id.choiceaddress_city);
		mArea = (WheelView) view.findViewById(R.id.choiceaddress_area);
		view.findViewById(R.id.choiceaddress_cancel).setOnClickListener(this);
		view.findViewById(R.id.choiceaddress_ok).setOnClickListener(this);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 设了背景，点弹出框外面才会关闭
		setBackgroundDrawable(new ColorDrawable(0xffffffff));

		mProvinceList = analyze.analyListJson(readAssets(context, "province.json"));
		List<String> names = new ArrayList<String>();
		for (ProvinceModel mProvinceModel : mProvinceList) {
			names.add(mProvinceModel.getName());
		}
		mProvince.setAdapter(new ListWheelAdapter(names));
		mProvince.addChangingListener(this);
		mCity.addChangingListener(this);
		updateCities();
	}

	public void setMonSelect(onSelect monSelect) {
		this.monSelect = monSelect;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mProvince) {
			updateCities();
		} else if (wheel == mCity) {
			updateAreas();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choiceaddress_ok:
			ProvinceModel mProvinceModel = mProvinceList.get(mProvince.getCurrentItem());
			ProvinceModel.CityModel mCityModel = mProvinceModel.getCity().get(mCity.getCurrentItem());
			monSelect.onChange(mProvinceModel.getName(), mCityModel.getName(),
					mCityModel.getArea().get(mArea.getCurrentItem()));
			dismiss();
			break;
		case R.id.choiceaddress_cancel:
			dismiss();
			break;
		}
	}

	/**
	 * 省变了，换市的数据，区跟着换
	 */
	private void updateCities() {
		List<String> names = new ArrayList<String>();
		for (ProvinceModel.CityModel mCityModel : mProvinceList.get(mProvince.getCurrentItem()).getCity()) {
			names.add(mCityModel.getName());
		}
		mCity.setAdapter(new ListWheelAdapter(names));
		updateAreas();
	}

	/**
	 * 市变了，换区的数据
	 */
	private void updateAreas() {
		ProvinceModel.CityModel mCityModel = mProvinceList.get(mProvince.getCurrentItem())
				.getCity().get(mCity.getCurrentItem());
		mArea.setAdapter(new ListWheelAdapter(mCityModel.getArea()));
	}

	private String readAssets(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 字符串列表的滑轮数据
	 */
	private static class ListWheelAdapter implements WheelAdapter {
		private List<String> items;

		ListWheelAdapter(List<String> items) {
			this.items = items;
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		public String getItem(int index) {
			return items.get(index);
		}

		@Override
		public int getMaximumLength() {
			int max = 0;
			for (String item : items) {
				max = Math.max(max, item.length());
			}
			return max;
		}
	}

	/**
	 * 选择完成的回调
	 */
	public interface onSelect {
		public void onChange(String province, String city, String county);
	}
}
