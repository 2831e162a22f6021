package com.cysano.framework.netengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cysano.BaseApp.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具类(HttpURLConnection)。请求失败或返回码不是200时返回null。
 */
public class HttpClientUtil {
	private static final String CHARSET = "UTF-8";
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 20 * 1000;
	private static final String BOUNDARY = "----CysanoFormBoundary7MA4YWxkTrZu0gW";

	//请求头中的授权信息，StartHeader之后每次请求都带上
	private static volatile String headerToken = null;
	private static volatile String headerUserId = null;

	/**
	 * 设置请求头(token、userId)，取自BaseApp
	 */
	public static void StartHeader() {
		headerToken = BaseApp.token;
		headerUserId = BaseApp.userId;
	}

	/**
	 * GET请求，返回响应内容
	 */
	public String sendGet(String url) {
		return call(url, "GET", this::readString);
	}

	/**
	 * POST表单请求(application/x-www-form-urlencoded)，返回响应内容
	 */
	public String sendPost(String url, Map<String, String> params) {
		return call(url, "POST", conn -> {
			writeForm(conn, params);
			return readString(conn);
		});
	}

	/**
	 * POST表单请求，把返回的流解析成图片(验证码)
	 */
	public Bitmap sendPostGetInputStream(String url, Map<String, String> params) {
		return call(url, "POST", conn -> {
			writeForm(conn, params);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		});
	}

	/**
	 * POST请求，把字符串(json)整个作为请求体发送，返回响应内容
	 */
	public String UpdateInputStream(String url, String data) {
		return call(url, "POST", conn -> {
			writeBody(conn, "application/json;charset=" + CHARSET, data.getBytes(CHARSET));
			return readString(conn);
		});
	}

	/**
	 * 上传文件(multipart/form-data)：表单参数加文件，fileNames[i]是files[i]的字段名
	 */
	public String uploadSubmit(String url, Map<String, String> params, File[] files, String[] fileNames) {
		return call(url, "POST", conn -> {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getValue() == null) {
						continue;
					}
					out.write(("--" + BOUNDARY + "\r\n").getBytes(CHARSET));
					out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes(CHARSET));
					out.write(entry.getValue().getBytes(CHARSET));
					out.write("\r\n".getBytes(CHARSET));
				}
			}
			for (int i = 0; i < files.length; i++) {
				out.write(("--" + BOUNDARY + "\r\n").getBytes(CHARSET));
				out.write(("Content-Disposition: form-data; name=\"" + fileNames[i] + "\"; filename=\""
						+ files[i].getName() + "\"\r\n").getBytes(CHARSET));
				out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(CHARSET));
				copy(new FileInputStream(files[i]), out);
				out.write("\r\n".getBytes(CHARSET));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes(CHARSET));
			writeBody(conn, "multipart/form-data; boundary=" + BOUNDARY, out.toByteArray());
			return readString(conn);
		});
	}

	/** 一次请求要做的事：写请求体、读响应 */
	private interface Exchange<T> {
		T run(HttpURLConnection conn) throws Exception;
	}

	/**
	 * 打开连接做一次请求，结束后断开；出任何错返回null
	 */
	private <T> T call(String url, String method, Exchange<T> exchange) {
		HttpURLConnection conn = null;
		try {
			conn = openConnection(url, method);
			return exchange.run(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private HttpURLConnection openConnection(String url, String method) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		conn.setRequestProperty("Accept-Charset", CHARSET);
		// 带上授权信息
		if (headerToken != null) {
			conn.setRequestProperty("token", headerToken);
		}
		if (headerUserId != null) {
			conn.setRequestProperty("userId", headerUserId);
		}
		return conn;
	}

	private void writeForm(HttpURLConnection conn, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// 值为null的参数不发送
				if (entry.getValue() == null) {
					continue;
				}
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(entry.getValue(), CHARSET));
			}
		}
		writeBody(conn, "application/x-www-form-urlencoded;charset=" + CHARSET, body.toString().getBytes(CHARSET));
	}

	private void writeBody(HttpURLConnection conn, String contentType, byte[] body) throws Exception {
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 返回码为200时读出响应内容，否则返回null
	 */
	private String readString(HttpURLConnection conn) throws Exception {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		copy(conn.getInputStream(), bos);
		return new String(bos.toByteArray(), CHARSET);
	}

	/** 把输入流全部写到输出流，然后关闭输入流 */
	private static void copy(InputStream in, OutputStream out) throws Exception {
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
	}
}
