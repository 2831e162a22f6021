/*
 * Gives where captured photos go: a directory named after BaseApp.AppName under external storage,
 * and a file name made from the current time in milliseconds.
 */
package com.cysano.framework.utils;

import android.os.Environment;

import com.cysano.BaseApp.BaseApp;

import java.io.File;

/**
 * 拍照图片的保存位置
 */
public class StorageUtil {

	// 图片目录，不存在时创建
	public static String getImagePath() {
		File dir = new File(Environment.getExternalStorageDirectory(), BaseApp.AppName + "/image");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	// 以当前时间命名
	public static String getImageName() {
		// Two calls in the same millisecond return the same name.
		return System.currentTimeMillis() + ".jpg";
	}
}
