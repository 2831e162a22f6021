/*
 * Memory choice list built on SkuChoiceAdapter. It reads and writes each ThingDetailMemoryArray's
 * own flag, and after every tap it hands the whole list to the OnDetailChangeMemoryAdapter
 * listener.
 */
package com.cysano.framework.Adapter;

import android.content.Context;

import com.cysano.framework.model.ThingDetailMemoryArray;

import java.util.List;

/**
 * 内存单选
 */
public class MemoryAdapter extends SkuChoiceAdapter<ThingDetailMemoryArray> {
	private OnDetailChangeMemoryAdapter mOnDetailChange;

	public MemoryAdapter(Context context, List<ThingDetailMemoryArray> list) {
		super(context, list);
	}

	/**
	 * changed() calls this listener directly, so it must be set before the first tap.
	 */
	public void setmOnDetailChange(OnDetailChangeMemoryAdapter mOnDetailChange) {
		this.mOnDetailChange = mOnDetailChange;
	}

	@Override
	String name(ThingDetailMemoryArray item) {
		return item.getName();
	}

	@Override
	boolean isFlag(ThingDetailMemoryArray item) {
		return item.isFlag();
	}

	@Override
	void setFlag(ThingDetailMemoryArray item, boolean flag) {
		item.setFlag(flag);
	}

	@Override
	void changed() {
		mOnDetailChange.OnChange(list);
	}

	/**
	 * After a tap the list passed here has exactly one item flagged, the tapped one.
	 */
	public interface OnDetailChangeMemoryAdapter {
		public void OnChange(List<ThingDetailMemoryArray> arrays);
	}
}
