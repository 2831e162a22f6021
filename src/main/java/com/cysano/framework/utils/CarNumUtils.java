/*
 * Shows the cart's item total on a badge TextView by summing the needed quantity of each row that
 * DBdao returns.
 */
package com.cysano.framework.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.model.showOneKeyThingArray;

import java.util.List;

/**
 * 显示购物车中的商品数量
 * 
 */
public class CarNumUtils {
	private static CarNumUtils Carfactory = null;
	private Context context;
	private TextView SHOPbook;

	/**
	 * Keeps the context from the first call; contexts passed on later calls are ignored.
	 */
	public static CarNumUtils callFactory(Context context) {
		if (Carfactory == null) {
			Carfactory = new CarNumUtils(context);
		}
		return Carfactory;
	}

	public CarNumUtils(Context context) {
		this.context = context;
	}

	public void showCarNum(TextView SHOPbook) {
		int Carnum = CountNum();
		// A total of 0 hides the badge; totals up to 99 show as digits, and larger totals are
		// capped, so 120 shows as 99+.
		if (Carnum == 0) {// 显示购物车中商品的数量
			SHOPbook.setVisibility(View.GONE);
		} else {
			SHOPbook.setVisibility(View.VISIBLE);
			if (Carnum <= 99) {
				SHOPbook.setText(Carnum + "");
			} else {
				SHOPbook.setText("99+");
			}
		}
	}

	/**
	 * 计算出购物车中商品的总数量
	 */
	private int CountNum() {
		int Carnum = 0;
		List<showOneKeyThingArray> list = DBdao.getInstanse(context).select();
		// A null list from the database counts as an empty cart, giving a total of 0.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Carnum += StringConvertUtil.parseStringToInteger(list.get(i).getNeednum());
			}
			return Carnum;
		} else {
			return Carnum;
		}
	}
}
