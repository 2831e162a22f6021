/*
 * Singleton handler for uncaught exceptions. init installs it as the default handler and remembers
 * the earlier one. On a crash, it writes a report file ending in .cr to the app's private files
 * directory, then passes the crash to the earlier handler. sendPreviousReportsToServer uploads
 * each such file on a worker thread through BaseAppEngine.outPutError and deletes it after a
 * successful upload. init must run before the other methods, since both use mContext.
 */
package com.cysano.framework.crash;

import android.content.Context;
import android.os.Build;

import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.utils.VersionUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局异常处理：程序崩溃时把错误报告保存到文件，下次启动时发送到服务器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	//错误报告文件的扩展名
	private static final String CRASH_REPORTER_EXTENSION = ".cr";
	private static CrashHandler INSTANCE;
	private Context mContext;
	//系统默认的异常处理
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	/**
	 * Synchronized so that two threads calling at the same time still share one instance.
	 */
	public static synchronized CrashHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CrashHandler();
		}
		return INSTANCE;
	}

	/**
	 * 注册为程序的默认异常处理
	 */
	public void init(Context context) {
		mContext = context;
		// The earlier default handler is kept so the crash still reaches it after the report is
		// saved.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// 保存错误报告
		saveCrashInfoToFile(ex);
		// 交给系统默认的异常处理
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 把错误报告写入 files 目录
	 */
	private void saveCrashInfoToFile(Throwable ex) {
		// Any failure while writing the report is caught here, so the crash still goes on to the
		// earlier handler.
		try {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			printWriter.println("time=" + time);
			// The report lines are time, version, model and SDK level, followed by the full stack
			// trace.
			printWriter.println("versionName=" + VersionUtil.getAppInfo(mContext));
			printWriter.println("model=" + Build.MODEL);
			printWriter.println("sdk=" + Build.VERSION.SDK_INT);
			ex.printStackTrace(printWriter);
			printWriter.close();
			// The millisecond timestamp gives each crash its own file name.
			String fileName = "crash-" + System.currentTimeMillis() + CRASH_REPORTER_EXTENSION;
			// Writes into the files directory, which is where sendPreviousReportsToServer looks
			// for reports.
			FileOutputStream out = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				out.write(writer.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在子线程中把以前保存的错误报告发送到服务器，发送后删除
	 */
	public void sendPreviousReportsToServer() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File[] reports = mContext.getFilesDir().listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						return name.endsWith(CRASH_REPORTER_EXTENSION);
					}
				});
				// listFiles returns null if the directory cannot be read. Either way there is
				// nothing to send.
				if (reports == null || reports.length == 0) {
					return;
				}
				BaseAppEngine mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
				for (File report : reports) {
					try {
						mBaseAppEngine.outPutError(readFile(report));
						// The file is deleted only after the upload returns without throwing. A
						// failed upload leaves it to be sent on a later call.
						report.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Reads the whole file in 4 KB chunks and decodes it as UTF-8, the same encoding used when it
	 * was saved.
	 */
	private String readFile(File file) throws Exception {
		FileInputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			// The stream is closed even when reading fails.
			in.close();
		}
	}
}
