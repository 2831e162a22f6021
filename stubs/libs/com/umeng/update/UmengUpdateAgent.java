/*
 * Stand-in for Umeng's update agent (an outside update service, not served by any registry). It
 * does the update client's work against a small update feed at the address in feed, which the
 * phone sets (the shop stand-in serves one): forceUpdate compares the feed's versionCode with the
 * app's own, ignored versions are kept in the app's preferences, startDownload fetches the offered
 * file into the app's files, and startInstall hands it to the phone's package installer.
 */
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UmengUpdateAgent {
	/** The update feed's address; unset, the feed can't be reached. */
	public static String feed;
	/** What the listener is told: a newer version, none, or no answer from the feed. */
	public static final int UPDATE = 0, NO_UPDATE = 1, NO_ANSWER = 3;
	private static UmengUpdateListener updateListener;
	private static UmengDownloadListener downloadListener;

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
		downloadListener = listener;
	}

	/** Asks the feed on a worker thread; the listener hears on the main thread. */
	public static void forceUpdate(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = NO_ANSWER;
				UpdateResponse offer = null;
				try {
					offer = new Gson().fromJson(new String(fetch(feed), StandardCharsets.UTF_8), UpdateResponse.class);
					int mine = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					status = offer.versionCode > mine ? UPDATE : NO_UPDATE;
				} catch (Exception e) {
					// no answer from the feed
				}
				final int answer = status;
				final UpdateResponse info = status == UPDATE ? offer : null;
				onMain(new Runnable() {
					@Override
					public void run() {
						if (updateListener != null) {
							updateListener.onUpdateReturned(answer, info);
						}
					}
				});
			}
		}).start();
	}

	public static boolean isIgnore(Context context, UpdateResponse updateInfo) {
		return updateInfo.version.equals(context.getSharedPreferences("umeng_update", 0).getString("ignore", null));
	}

	public static void ignoreUpdate(Context context, UpdateResponse updateInfo) {
		context.getSharedPreferences("umeng_update", 0).edit().putString("ignore", updateInfo.version).commit();
	}

	/** The file of that version, once it has been downloaded whole. */
	public static File downloadedFile(Context context, UpdateResponse updateInfo) {
		File file = file(context, updateInfo);
		return file.exists() ? file : null;
	}

	/**
	 * Fetches the offered file on a worker thread. The download listener hears on the main thread:
	 * the start, each whole percent that a piece adds (the caller adds them up), and the end with
	 * what is left of 100 and the file's path.
	 */
	public static void startDownload(final Context context, final UpdateResponse updateInfo) {
		final UmengDownloadListener listener = downloadListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				onMain(new Runnable() {
					@Override
					public void run() {
						listener.OnDownloadStart();
					}
				});
				File file = file(context, updateInfo);
				File part = new File(file.getPath() + ".part");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(new URL(feed), updateInfo.path).openConnection();
					long size = conn.getContentLengthLong(), done = 0;
					int told = 0;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(part);
					try {
						byte[] b = new byte[8192];
						for (int n; (n = in.read(b)) > 0;) {
							out.write(b, 0, n);
							done += n;
							final int more = (int) (done * 100 / size) - told;
							if (more > 0) {
								told += more;
								onMain(new Runnable() {
									@Override
									public void run() {
										listener.OnDownloadUpdate(more);
									}
								});
							}
						}
					} finally {
						out.close();
						in.close();
					}
					part.renameTo(file);
					final int left = 100 - told;
					onMain(new Runnable() {
						@Override
						public void run() {
							listener.OnDownloadEnd(left, file.getPath());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** Hands the file to the phone's package installer. */
	public static void startInstall(Context context, File file) {
		context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private static File file(Context context, UpdateResponse updateInfo) {
		return new File(context.getFilesDir(), "update-" + updateInfo.version + ".apk");
	}

	private static byte[] fetch(String address) throws Exception {
		InputStream in = new URL(address).openStream();
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	private static void onMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
