/*
 * Drives app updates through UmengUpdateAgent: UpdateCheck registers a result listener and forces
 * a check, an available update opens the prompt built by createDialog, and that prompt's dismiss
 * handler downloads, installs or ignores the version. During a download the agent's callbacks
 * drive a second progress dialog held in the static downloadDialog and mProgress fields, so
 * startUpdate must run before updateProgress or closeProgress have anything to act on. Installing
 * an update finishes main.activity.
 */
package com.cysano.framework.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.UI.uiLIST.main;
import com.cysano.framework.bean.AC;
import com.cysano.framework.updatewidget.NumberProgressBar;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

	public class UpdateUtil {
		/**
		 * Set together with mProgress in startUpdate; while it is null, updateProgress and
		 * closeProgress do nothing.
		 */
		private static Dialog downloadDialog;
		
		private static NumberProgressBar mProgress;//显示下载的进度
		/** 开始更新 */
		public static void startUpdate(Context context) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("软件版本更新");
			View v = LayoutInflater.from(context).inflate(R.layout.progress, null);
			mProgress = (NumberProgressBar) v.findViewById(R.id.progress);
			builder.setView(v);
			downloadDialog = builder.create();
			// Neither the back key nor an outside touch closes the progress dialog; only
			// closeProgress does.
			downloadDialog.setCancelable(false);
			downloadDialog.setCanceledOnTouchOutside(false);
			downloadDialog.show();
		}
		
		/** 更新进度 */
		public static void updateProgress(int pro){
			// Adds pro to the bar's current value through incrementProgressBy rather than setting
			// it.
			if(downloadDialog != null)
			mProgress.incrementProgressBy(pro);
		}

		/** 关闭进度条 */
		public static void closeProgress(){
			if(downloadDialog != null)
				downloadDialog.cancel();
		}
		
		/**
		 * 检查更新
		 */
		public static void UpdateCheck(final AC ac){
			// Auto popup is off so the listener below decides what to show; checks also run off
			// Wi-Fi, and delta updates are allowed.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setDeltaUpdate(true);
			// Registered before forceUpdate so that this check's result reaches it; statuses other
			// than 0 show nothing.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					switch (updateStatus) {
						case 0: // has update
							showUpdateDialog(updateInfo,ac);
							break;
						default:
							break;
						}
					}
			});
			UmengUpdateAgent.forceUpdate(ac.getContext());
		}
		
		private static void showUpdateDialog(UpdateResponse updateInfo,final AC ac) {
			// A version the user chose to ignore is not prompted again; a non-null downloaded file
			// means the package is already on disk, which switches the prompt to install wording.
			if (!UmengUpdateAgent.isIgnore(ac.getContext(), updateInfo)) {
				File file =  UmengUpdateAgent.downloadedFile(ac.getContext(), updateInfo);
				createDialog(updateInfo,file != null,file,ac).show();
			}
		}
		
		/**
		 * 版本更新提示框
		 * @param updateInfo
		 * @param isDownloaded
		 * @param file  下载好的文件
		 * @param ac
		 * @return
		 */
		private static Dialog createDialog(final UpdateResponse updateInfo, final boolean isDownloaded,final File file, final AC ac) {
			// One-element arrays let the anonymous listeners below write shared state, since
			// captured locals must be final.
			final boolean[] isIgnore = new boolean[1];
			// 6: 暂不处理, 5: 立即更新, 7: 忽略此版本
			final int[] result = new int[] { 6 };
			final Context context = ac.getContext();
			final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			View v = LayoutInflater.from(context).inflate(R.layout.umeng_update_dialog, null);

			CompoundButton.OnCheckedChangeListener cl = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					isIgnore[0] = isChecked;
				}
			};
			
			//显示进度设置
			UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
				//下载进度回调
				@Override
				public void OnDownloadUpdate(int progress) {
					updateProgress(progress);
				}
				//开始下载的回调
				@Override
				public void OnDownloadStart() {
					// Download start opens the progress dialog; download end closes it, launches
					// the installer for the downloaded path and finishes main.activity.
					startUpdate(ac.getContext());
				}
				//下载完毕
				@Override
				public void OnDownloadEnd(int progress,String filePath) {
					updateProgress(progress);
					closeProgress();
					UmengUpdateAgent.startInstall(context, new File(filePath));
					main.activity.finish();
				}
			});//显示进度设置
			
			View.OnClickListener ll = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// OK chooses 5 and the ignore button 7; cancel or close give 7 only when the
					// check box is ticked, otherwise result stays 6 and dismissing does nothing.
					// Example: ticking the box then tapping close ignores this version.
					if (R.id.umeng_update_id_ok == v.getId()) {
						result[0] = 5;
					} else if (R.id.umeng_update_id_ignore == v.getId()) {
						result[0] = 7;
					} else if (isIgnore[0]) {
						result[0] = 7;
					}
					dialog.dismiss();
				}
			};
			
			
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					// Every outcome is applied here on dismiss, so any path that dismisses the
					// prompt runs this switch with whatever result holds.
					switch (result[0]) {
						case 5:
							// With no downloaded file the package is fetched first and installed
							// from OnDownloadEnd; otherwise the existing file is installed at
							// once.
							if (file == null) {
								UmengUpdateAgent.startDownload(context, updateInfo);
								dialog.dismiss();
							} else {
								UmengUpdateAgent.startInstall(context,file);
								main.activity.finish();
							}
							break;
						case 7:
							UmengUpdateAgent.ignoreUpdate(context, updateInfo);
							break;
						default:
							break;
					}
				}
			});
			
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			int indicatorVisibility = View.VISIBLE;
			// The Wi-Fi warning is hidden when Wi-Fi is connected or the package is already
			// downloaded.
			NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (NetworkInfo.State.CONNECTED == state || isDownloaded) {
				indicatorVisibility = View.GONE;
			}
			v.findViewById(R.id.umeng_update_wifi_indicator).setVisibility(indicatorVisibility);
			v.findViewById(R.id.umeng_update_id_ok).setOnClickListener(ll);
			v.findViewById(R.id.umeng_update_id_cancel).setOnClickListener(ll);
			v.findViewById(R.id.umeng_update_id_ignore).setOnClickListener(ll);
			v.findViewById(R.id.umeng_update_id_close).setOnClickListener(ll);
			((CheckBox) v.findViewById(R.id.umeng_update_id_check)).setOnCheckedChangeListener(cl);
			
			String content = updateContentString(updateInfo, isDownloaded,ac);
			TextView tv = (TextView) v.findViewById(R.id.umeng_update_content);
			tv.requestFocus();
			tv.setText(content);
			dialog.setContentView(v);
			
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					// Back dismisses the prompt with result still 6, so nothing is downloaded, and
					// also finishes main.activity; returning true consumes the key.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						main.activity.finish();
					return true;
				} else {
					return false;
				}

				}
			});

			return dialog;
		}
		
		/**
		 * 更新提示信息
		 * @param updateInfo
		 * @param isDownloaded
		 * @param ac
		 * @return
		 */
		public static String updateContentString(UpdateResponse updateInfo,final boolean isDownloaded, AC ac) {
			String result = "";
			String versionPrefix = ac.getContext().getString(R.string.UMNewVersion);
			String sizePrefix = ac.getContext().getString(R.string.UMTargetSize);
			String deltaPrefix = ac.getContext().getString(R.string.UMUpdateSize);
			String updateLogPrefix = ac.getContext().getString(R.string.UMUpdateContent);
			String installApk = ac.getContext().getString(R.string.UMDialog_InstallAPK);
			
			// A downloaded package gets the version, an install prompt and the change log;
			// otherwise the text lists the version, the full target size in MB, a patch size line
			// only for delta updates, and the change log.
			if (isDownloaded) {
				result = String.format("%s %s\n%s\n\n%s\n%s\n", versionPrefix,updateInfo.version, installApk, updateLogPrefix, updateInfo.updateLog);
			} else {
				String deltaContent = "";
				if (updateInfo.delta) {
					deltaContent = String.format("\n%s %s", deltaPrefix, filesizeToMB(updateInfo.size));
				}
				result = String.format("%s %s\n%s %s%s\n\n%s\n%s\n", versionPrefix,updateInfo.version, sizePrefix,filesizeToMB(updateInfo.target_size), deltaContent, updateLogPrefix,updateInfo.updateLog);
			}
			return result;
		}

		/** Byte转MB */
		private static String filesizeToMB(final String size){
			// Example: size 1234567 divides by 1024 as a long to 1205, then by 1024f to 1.1767578,
			// printed as 1.17M. A short string such as 5.0, from 5242880, throws in substring and
			// falls back to 5.0M; a non-numeric size throws NumberFormatException, which is
			// outside the try.
			Float sizeMB = Long.parseLong(size)/1024L/1024f;
			String sizeString = sizeMB + "";
			String result;
			try {
				result = sizeString.substring(0, 4) + "M";
			} catch (Exception e) {
				result = sizeString + "M";
			}
			return result;
		}
}
