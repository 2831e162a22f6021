/*
 * Network-mode choice list built on SkuChoiceAdapter. It reads and writes each
 * ThingDetailNetworkArray's own flag, and after every tap it hands the whole list to the
 * OnDetailChangeNetworkAdapter listener.
 */
package com.cysano.framework.Adapter;

import android.content.Context;

import com.cysano.framework.model.ThingDetailNetworkArray;

import java.util.List;

/**
 * 制式单选
 */
public class NetworkAdapter extends SkuChoiceAdapter<ThingDetailNetworkArray> {
	private OnDetailChangeNetworkAdapter mOnDetailChange;

	public NetworkAdapter(Context context, List<ThingDetailNetworkArray> list) {
		super(context, list);
	}

	/**
	 * changed() calls this listener directly, so it must be set before the first tap.
	 */
	public void setmOnDetailChange(OnDetailChangeNetworkAdapter mOnDetailChange) {
		this.mOnDetailChange = mOnDetailChange;
	}

	@Override
	String name(ThingDetailNetworkArray item) {
		return item.getName();
	}

	@Override
	boolean isFlag(ThingDetailNetworkArray item) {
		return item.isFlag();
	}

	@Override
	void setFlag(ThingDetailNetworkArray item, boolean flag) {
		item.setFlag(flag);
	}

	@Override
	void changed() {
		mOnDetailChange.OnChange(list);
	}

	/**
	 * After a tap the list passed here has exactly one item flagged, the tapped one.
	 */
	public interface OnDetailChangeNetworkAdapter {
		public void OnChange(List<ThingDetailNetworkArray> arrays);
	}
}
