/*
 * Starts the system camera with a target file path, then returns that path and also records it in
 * BaseApp.picPath. The single instance is created lazily and holds no fields.
 */
package com.cysano.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cysano.BaseApp.BaseApp;

import java.io.File;

public class CameraMan {
	private static CameraMan instance = null;

	private CameraMan() {

	}

	public static CameraMan getInstance() {
		if (instance == null) {
			instance = new CameraMan();
		}
		return instance;
	}

	private Intent getTakePhotoIntent() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");// 照相
		return intent;
	}

	/**
	 * 打开相机获取到一张图片
	 */
	public String openCamera(Activity activity, int requestCode) {
		Intent intent = getTakePhotoIntent();
		String filePath = StorageUtil.getImagePath() + "/" + StorageUtil.getImageName();// 得到要保存的路径
		BaseApp.picPath = filePath;
		// EXTRA_OUTPUT asks the camera app to write the full image to this file URI; the outcome
		// comes back later through the activity's onActivityResult under requestCode.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));// 将图片保存起来
		activity.startActivityForResult(intent, requestCode);// 打开相机
		return filePath;
	}

}
