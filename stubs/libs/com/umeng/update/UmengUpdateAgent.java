/*
 * Stand-in for Umeng's update agent (an outside update service, not served by any registry): it
 * knows of no newer version, so a check answers its listener with status 1 (no update), and
 * there is never a file to download or install.
 */
package com.umeng.update;

import android.content.Context;

import java.io.File;

public class UmengUpdateAgent {
	/** What the update service answers when there is no newer version. */
	public static final int NO_UPDATE = 1;
	private static UmengUpdateListener updateListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void forceUpdate(Context context) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(NO_UPDATE, null);
		}
	}

	public static boolean isIgnore(Context context, UpdateResponse updateInfo) {
		return true;
	}

	public static File downloadedFile(Context context, UpdateResponse updateInfo) {
		return null;
	}

	public static void ignoreUpdate(Context context, UpdateResponse updateInfo) {
	}

	public static void startDownload(Context context, UpdateResponse updateInfo) {
	}

	public static void startInstall(Context context, File file) {
	}
}
