/*
 * Shows and closes the app's dialogs and toasts through static methods. One static field each
 * holds the latest progress dialog, loading dialog and custom alert, so the close methods reach
 * only the most recent dialog of each kind. The constant isShow, which is true, gates the
 * progress, loading, exit, error and toast methods; showNoNetWork, showToastTest and the two
 * custom alerts are not gated. A delayed toast warns of a slow network unless stopCheckNet cancels
 * it in time.
 */
package com.cysano.framework.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;

@SuppressLint("InflateParams")
public class PromptManager {
	private static final boolean isShow = true;
	private static ProgressDialog dialog;
	/**
	 * Created when the class is initialized, so it posts to the Looper of that thread, and that
	 * thread must have one.
	 */
	private static Handler handler = new Handler();
	private static Runnable runnable = null;

	/**
	 * Holds the latest custom alert; showwarning and showOnewarning overwrite it, and mdiaCancle
	 * cancels it.
	 */
	private static AlertDialog mdia;
	public static mS mmS;
	private static TextView cancel;
	private static TextView ok;
	private static TextView contentCon;
	private static TextView contentCon1;
	private static TextView contentTitle;

	public static void showProgressDialog(Context context, String message) {
		if (isShow) {
			dialog = new ProgressDialog(context);
			dialog.setIcon(R.drawable.logo);
			dialog.setTitle(R.string.app_name);
			dialog.setMessage(message);
			// A touch outside does not close it, but the back key still can.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	private static Dialog loadingDialog;

	public static void createLoadingDialog(Context context, String msg) {
		if (isShow) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.loading, null);// 加载布局
			TextView loading_text = (TextView) v.findViewById(R.id.loading_text);

			loadingDialog = new Dialog(context, R.style.selectorDialog);// 创建自定义样式dialog
			loadingDialog.setContentView(v);// 设置布局
			// Because the dialog is not cancelable, a touch outside does not close it either, so
			// it stays up until it is dismissed in code, for example by closeDialog.
			loadingDialog.setCancelable(false);// 不可以用“返回键”取消
			loading_text.setText(msg);
			loadingDialog.show();
		}
	}

	public static void createLoadingDialog(Context context, String msg,
			boolean CanceledOnTouchOutside) {
		if (isShow) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.loading, null);// 加载布局
			TextView loading_text = (TextView) v.findViewById(R.id.loading_text);

			loadingDialog = new Dialog(context, R.style.selectorDialog);// 创建自定义样式dialog
			loadingDialog.setContentView(v);// 设置布局
			// Passing true also makes the back key cancel the dialog; with false, the back key
			// still cancels it, because dialogs are cancelable by default.
			loadingDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
			loading_text.setText(msg);
			loadingDialog.show();
		}
	}

	public static void closeDialog() {
		// Each create call replaces loadingDialog, so an earlier dialog that is still showing is
		// not dismissed here.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public static void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void showNoNetWork(final Context context) {

		// Shown even when isShow is false; the negative button only closes the dialog.
		new AlertDialog.Builder(context).setIcon(R.drawable.logo).setTitle(R.string.app_name)
				.setMessage("当前无网络")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent();
						// Opens the settings activity by explicit class name; a device without it
						// gets the wireless settings by action instead.
						intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
						try {
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
						}
					}
				}).setNegativeButton("知道了", null).show();

	}

	public static void showExitSystem(final Context context) {
		if (isShow) {
			new AlertDialog.Builder(context).setIcon(R.drawable.logo).setTitle(R.string.app_name)
					.setMessage("是否退出应用")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The process is ended as soon as BaseApp.quit returns, so anything
							// quit does must finish synchronously.
							BaseApp.quit();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}).setNegativeButton("取消", null).show();
		}
	}

	public static void showErrorDialog(Context context, String msg) {
		if (isShow) {
			// The dialog's only button is a negative one with a null listener, which just
			// dismisses it.
			new AlertDialog.Builder(context).setIcon(R.drawable.logo).setTitle(R.string.app_name)
					.setMessage(msg)
					.setNegativeButton("系统异常", null).show();
		}
	}

	public static void showNoMoreToast(Context context, Activity activity) {
		if (isShow) {
			// The view is inflated through the activity, while the Toast itself is built on
			// context; no text is set on it here.
			View layout = activity.getLayoutInflater().inflate(R.layout.toast_style, null);
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.setView(layout);
			toast.show();
		}
	}

	public static void showToast(Context context, String msg) {
		if (isShow) {
			// String messages go through CustomToast, while resource IDs use a plain long Toast.
			CustomToast.showToast(context, msg, 1000);
		}
	}

	public static void showToast(Context context, int msgResId) {
		if (isShow) {
			Toast.makeText(context, msgResId, Toast.LENGTH_LONG).show();
		}
	}
	
	public static void showToastTest(Context context, String msg) {
		// Always shown, whatever isShow holds.
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void CheckNetSpeed(final Context context) {
		// Only the latest runnable is tracked, so an earlier one still pending is removed first.
		stopCheckNet();
		runnable = new Runnable() {
			@Override
			public void run() {
				showToast(context, "当前网络不好！");
			}
		};
		// Unless stopCheckNet runs within 3000 ms, the slow-network toast appears.
		handler.postDelayed(runnable, 3000);
	}

	public static void stopCheckNet() {
		if (runnable != null) {
			// removeCallbacks on a runnable that is no longer pending does nothing.
			handler.removeCallbacks(runnable);
		}
	}

	/*
	 * 生成弹出框以供删除弹出框提示使用
	 */
	public static void showwarning(Context context, final mS mmmS, String content) {
		// Both custom alerts reuse the same static mdia and TextView fields, so opening one
		// replaces the other's references.
		mdia = new AlertDialog.Builder(context).create();
		LinearLayout mView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.mineweidianmore_alert_exit, null);
		cancel = (TextView) mView.findViewById(R.id.mineweidianaore_alert_exit_cancel);
		ok = (TextView) mView.findViewById(R.id.mineweidianaore_alert_exit_ok);
		contentCon = (TextView) mView.findViewById(R.id.mycontent_text);
		contentCon.setText(content);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mdia.cancel();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before onChanged runs; the back key also closes this alert
				// but skips the callback.
				mdia.cancel();
				mmmS.onChanged();
			}
		});
		mdia.setCanceledOnTouchOutside(false);
		mdia.show();
		// The custom view is set after show() because the alert installs its own layout when it is
		// first shown and would replace a view set earlier.
		mdia.getWindow().setContentView(mView);
	}

	/*
	 * 生成单按钮提示弹出框
	 */
	public static void showOnewarning(Context context, final mS mmmS, String content, String content1, String title) {
		mdia = new AlertDialog.Builder(context).create();
		RelativeLayout mView = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.payoktishi, null);
		ok = (TextView) mView.findViewById(R.id.payoktishi_textview);
		contentCon = (TextView) mView.findViewById(R.id.payoktishi_content);
		contentCon1 = (TextView) mView.findViewById(R.id.payoktishi_content1);
		contentTitle = (TextView) mView.findViewById(R.id.payoktishi_title);
		contentCon.setText(content);
		// When StringUtils.isNullOrEmpty holds for content1, its view is set to GONE so it takes
		// no space.
		if (StringUtils.isNullOrEmpty(content1)) {
			contentCon1.setVisibility(View.GONE);
		} else {
			contentCon1.setVisibility(View.VISIBLE);
			contentCon1.setText(content1);
		}
		contentTitle.setText(title);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mdia.cancel();
				mmmS.onChanged();
			}
		});
		mdia.setCanceledOnTouchOutside(false);
		// Not cancelable at all, so only the button or mdiaCancle closes this alert.
		mdia.setCancelable(false);
		mdia.show();
		mdia.getWindow().setContentView(mView);
	}

	/**
	 * Callback run after the user confirms a custom alert.
	 */
	public interface mS {
		void onChanged();
	}

	/*
	 * 关闭弹出框
	 */
	public static void mdiaCancle() {
		// Cancels only the latest custom alert held in mdia.
		if (mdia != null) {
			mdia.cancel();
		}
	}
}
