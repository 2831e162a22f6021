/*
 * Adds no behaviour of its own. The constructor passes the list and context to BrandSKUAdapter
 * unchanged.
 */
package com.cysano.framework.Adapter;

import android.content.Context;

import com.cysano.framework.model.PinpaiSKUArray;

import java.util.List;

/**
 * 品牌的型号列表，行的样子与BrandSKUAdapter相同
 */
public class PinpaiSKUAdapter extends BrandSKUAdapter {

	public PinpaiSKUAdapter(List<PinpaiSKUArray> list, Context context) {
		super(list, context);
	}
}
