/*
 * Stand-in for Umeng's update listener (an outside service, not served by any registry).
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
