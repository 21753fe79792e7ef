package com.alvelia.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

import org.apache.http.HttpEntity;

public class USHttpReq {
	private static String TAG = USHttpReq.class.getSimpleName();
	private static final int TIMEOUT = 10000;

	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			USMakeLog.e(TAG, e.toString());
			return "";
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// 表单POST，返回服务器的应答，失败时返回null
	public static String doRequest(String url, Map<String, String> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = open(url, "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			os.close();
			return read(conn);
		} catch (Exception e) {
			USMakeLog.e(TAG, url + " " + e.toString());
			return null;
		}
	}

	// multipart POST（上传文件），失败时返回null
	public static String doRequest(String url, HttpEntity entity) {
		try {
			HttpURLConnection conn = open(url, entity.getContentType().getValue());
			OutputStream os = conn.getOutputStream();
			entity.writeTo(os);
			os.close();
			return read(conn);
		} catch (Exception e) {
			USMakeLog.e(TAG, url + " " + e.toString());
			return null;
		}
	}

	private static HttpURLConnection open(String url, String contentType) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws Exception {
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = is.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		is.close();
		conn.disconnect();
		return bos.toString("UTF-8");
	}
}
