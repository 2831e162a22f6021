/*
 * Holds the screen width, height and version string, and derives a scale factor against the 720px
 * design width.
 */
package com.cysano.framework.config;

/**
 * 应用信息：屏幕宽高、版本号
 */
public class AppInfo {
	/**
	 * 设计稿的屏幕宽度(px)，屏幕比例以此为基准
	 */
	private static final float DESIGN_WIDTH = 720f;
	private int width;
	private int height;
	//屏幕比例
	private float screenRat;
	//版本号
	private String osVersion;

	public AppInfo(int width, int height, String osVersion) {
		this.width = width;
		this.height = height;
		this.osVersion = osVersion;
		// Division by a float constant gives a fractional ratio: width 1080 gives 1.5, and width
		// 720 gives 1.0.
		this.screenRat = width / DESIGN_WIDTH;
	}

	public int getWidth() {
		return width;
	}

	public float getScreenRat() {
		return screenRat;
	}

	public String getOsVersion() {
		return osVersion;
	}
}
