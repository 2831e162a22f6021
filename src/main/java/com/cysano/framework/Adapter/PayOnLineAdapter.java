/*
 * Adds no behaviour of its own. Its constructor takes the list first and passes both arguments to
 * the parent in context, list order.
 */
package com.cysano.framework.Adapter;

import android.content.Context;

import com.cysano.framework.model.showOneKeyThingArray;

import java.util.List;

/**
 * 订单里的商品行（XBAllManagerToPayOnLineAdapter每个订单内嵌的列表），行的样子与MyCarCreateOrderAdapter相同
 */
public class PayOnLineAdapter extends MyCarCreateOrderAdapter {

	public PayOnLineAdapter(List<showOneKeyThingArray> list, Context context) {
		super(context, list);
	}
}
