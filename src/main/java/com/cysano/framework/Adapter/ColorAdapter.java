/*
 * Color choice list built on SkuChoiceAdapter. It reads and writes each ThingDetailColorArray's
 * own flag, and after every tap it hands the whole list to the OnDetailChange listener.
 */
package com.cysano.framework.Adapter;

import android.content.Context;

import com.cysano.framework.model.ThingDetailColorArray;

import java.util.List;

/**
 * 颜色单选
 */
public class ColorAdapter extends SkuChoiceAdapter<ThingDetailColorArray> {
	private OnDetailChange mOnDetailChange;

	public ColorAdapter(Context context, List<ThingDetailColorArray> list) {
		super(context, list);
	}

	/**
	 * changed() calls this listener directly, so it must be set before the first tap.
	 */
	public void setmOnDetailChange(OnDetailChange mOnDetailChange) {
		this.mOnDetailChange = mOnDetailChange;
	}

	@Override
	String name(ThingDetailColorArray item) {
		return item.getName();
	}

	@Override
	boolean isFlag(ThingDetailColorArray item) {
		return item.isFlag();
	}

	@Override
	void setFlag(ThingDetailColorArray item, boolean flag) {
		item.setFlag(flag);
	}

	@Override
	void changed() {
		mOnDetailChange.OnChange(list);
	}

	/**
	 * After a tap the list passed here has exactly one item flagged, the tapped one.
	 */
	public interface OnDetailChange {
		public void OnChange(List<ThingDetailColorArray> colorArrays);
	}
}
