/*
 * Configures Universal Image Loader and builds its display options. getImageLoader sets the shared
 * loader's configuration on every call and returns the loader. The two option builders differ only
 * in whether placeholder images are set. The static options field holds whichever set was built
 * last, but each call returns its own new object.
 */
package com.cysano.framework.utils;

import android.content.Context;

import com.example.zngkdt.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoadUtils {

	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;

	// 加载网络图片
	public static ImageLoader getImageLoader(Context mContext) {
		// 初始化图片加载工具
		imageLoader = ImageLoader.getInstance();
		// 图片加载配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).threadPriority(Thread.NORM_PRIORITY).denyCacheImageMultipleSizesInMemory()// 内存中不缓存同一图片的多个尺寸
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 设置硬盘缓存文件名
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		// 初始化图片加载工具
		imageLoader.init(config);
		// LIFO ordering loads the most recently requested images first, and MD5 names give every
		// URL a valid disk-cache file name.
		return imageLoader;
	}

	// 一般配置
	public static DisplayImageOptions getDisplayImageOptions() {
		// One drawable stands in while loading, for an empty URI, and after a failed load; images
		// are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.noimgbgbig) // 在图片加载中显示的时候显示的图片
				.showImageForEmptyUri(R.drawable.noimgbgbig) // 当图片是空的时候显示的图片
				.showImageOnFail(R.drawable.noimgbgbig) // 图片加载不成功时候显示
				.cacheInMemory(true) // 是否将图片放进内存中
				.cacheOnDisc(true) // 是否将图片放进硬盘中
				.displayer(new FadeInBitmapDisplayer(100))// 100ms的渐入动画
				.build();
		return options;
	}

	// 一般配置 没有在加载中默认图片
	public static DisplayImageOptions getDisplayNoLoadingImageOptions() {
		// No placeholder is set for loading, for an empty URI or for a failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 是否将图片放进内存中
				.cacheOnDisc(true) // 是否将图片放进硬盘中
				.displayer(new FadeInBitmapDisplayer(100))// 100ms的渐入动画
				.build();
		return options;
	}

}
