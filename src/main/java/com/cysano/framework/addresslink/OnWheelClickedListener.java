package com.cysano.framework.addresslink;

/**
 * 滑轮条目点击监听
 * <p> 点击滑轮条目时调用 onItemClicked()
 */
public interface OnWheelClickedListener {
    /**
     * 回调方法时点击滑轮条目
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
