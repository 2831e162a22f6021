/*
 * Stand-in for Umeng's download listener (an outside service, not served by any registry).
 */
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int progress, String filePath);
}
