/*
 * Runs HTTP GET, POST and multipart uploads on a fixed pool of three worker threads and hands the
 * results back through an Android Handler, so listener callbacks run on the thread whose Looper
 * was current when the singleton was first built. Each public do* method wraps a private worker in
 * a Runnable. The worker opens a connection, reads the whole body into an HttpDataBean and posts a
 * Success or UrlFailed message. The handler then picks a listener, and a global listener, when
 * set, wins over the per-request one carried in the bean. Uploads only log their outcome and
 * notify no listener.
 */
package com.obteria.sdk.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public class HttpUtils {

	/**
	 * These codes drive the switch in handleMessage. UrlFailed is also the value passed to
	 * onFailed, so listeners receive 0x11 on failure.
	 */
	private static final int Success = 0x10;
	private static final int UrlFailed = 0x11;

	private ThreadPoolExecutor threadPool;
	private Handler handler;
	private HttpGlobleListener httpGlobleListener;
	/**
	 * Holds the listener chosen for the latest message and is read only in the UrlFailed case.
	 */
	private HttpBaseListener tempListener;
	private Context mContext;

	/**
	 * Holder idiom: the instance is created when getInstance first touches this class and the JVM
	 * initializes it.
	 */
	public static class SingleInstance {
		private static HttpUtils httpUtils = new HttpUtils();
	}

	public static HttpUtils getInstance() {
		return SingleInstance.httpUtils;
	}

	private HttpUtils() {
		init();
	}

	/**
	 * The no-argument Handler binds to the Looper of the calling thread. The first getInstance
	 * call must therefore come from a thread that has one, normally the main thread, or
	 * construction throws.
	 */
	private void init() {
		threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				HttpDataBean httpDataBean = (HttpDataBean) msg.obj;
				// The global listener is tried first, then the bean's listener. With neither, the
				// message is dropped, so a call like doGet(url) produces no callback unless a
				// global listener exists.
				if (httpGlobleListener != null) {
					tempListener = httpGlobleListener;
				} else if (httpDataBean.getListeners() != null) {
					tempListener = httpDataBean.getListeners();
				} else {
					return;
				}
				switch (msg.what) {
					case Success:
						if (httpGlobleListener != null) {
							// arg1 carries the globleCode given to doGet or doPost, or -1 from the
							// shorter overloads, which lets one global listener tell requests
							// apart.
							httpGlobleListener.onSuccess(msg.arg1, httpDataBean.getResponse());
						} else {
							httpDataBean.getListeners().onSuccess(httpDataBean.getResponse());
						}
						break;
					case UrlFailed:
						tempListener.onFailed(UrlFailed);
						break;
				}
			}
		};
	}

	/**
	 * Builds a fresh Message for each result. The globleCode travels in arg1 and the HttpDataBean
	 * in obj, which handleMessage casts back.
	 */
	private void sendMessage(int msgCode, int globleCode, Object info) {
		Message msg = new Message();
		msg.what = msgCode;
		msg.arg1 = globleCode;
		msg.obj = info;
		handler.sendMessage(msg);
	}

	private void sendMessage(int msgCode, Object info) {
		sendMessage(msgCode, -1, info);
	}

	/**
	 * Used on failure: wraps only the listener in a bean with no response and sends -1 as the
	 * globleCode.
	 */
	private void sendMessage(int msgCode, HttpSingleListener listener) {
		HttpDataBean httpDataBean = new HttpDataBean();
		httpDataBean.setListeners(listener);
		sendMessage(msgCode, -1, httpDataBean);
	}

	/**
	 * Each multipart part starts with "--logfile\r\n" and the body ends with "--logfile--\r\n".
	 * The boundary must match the one declared in the Content-Type header set in upload.
	 */
	private String twoHyphens = "--";
	private String nextLine = "\r\n";
	private String boundary = "logfile"; // 数据分隔线

	public void doGet(final String url) {
		doGet(-1, url);
	}

	public void doGet(final int globleCode, final String url) {
		doGet(globleCode, url, null);
	}

	/**
	 * Returns at once. The request runs on a pool thread and its result arrives through the
	 * handler.
	 */
	public void doGet(final int globleCode, final String url, final HttpSingleListener httpSingleListener) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				get(globleCode, url, httpSingleListener);
			}
		};
		if (threadPool != null) {
			threadPool.execute(runnable);
		}
	}

	/**
	 * Any IOException, including a malformed URL or an error status where getInputStream throws,
	 * is reported as UrlFailed.
	 */
	private void get(int globleCode, String url, HttpSingleListener httpSingleListener) {
		HttpURLConnection conn;
		try {
			conn = getHttpURLConnection(url, "GET");
			conn.setUseCaches(false);
			HttpDataBean httpDataBean = commonGetResult(conn, httpSingleListener);
			sendMessage(Success, globleCode, httpDataBean);
		} catch (final IOException e) {
			e.printStackTrace();
			sendMessage(UrlFailed, httpSingleListener);
		}
	}

	/**
	 * Passes a null listener, so a result is delivered only when a global listener is set.
	 */
	public void doPost(int globleCode, String url, JSONObject jsonObject) {
		doPost(globleCode, url, jsonObject, null);
	}

	public void doPost(final int globleCode, final String url, final JSONObject jsonObject, final HttpSingleListener listener) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				post(globleCode, url, jsonObject, listener);
			}
		};
		if (threadPool != null) {
			threadPool.execute(runnable);
		}
	}

	public void doPost(final int globleCode, final String url, final byte[] postData, final HttpSingleListener listener) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				post(globleCode, url, postData, listener);
			}
		};
		if (threadPool != null) {
			threadPool.execute(runnable);
		}
	}

	/**
	 * Stores the context in mContext, then behaves like the three-argument overload with
	 * globleCode -1.
	 */
	public void doPost(Context ctx, String url, JSONObject jsonObject, HttpSingleListener httpSingleListener) {
		mContext = ctx;
		doPost(-1, url, jsonObject, httpSingleListener);
	}

	public void doPost(String url, JSONObject jsonObject, HttpSingleListener httpSingleListener) {
		LogUtils.d("请求地址：" + url);
		doPost(-1, url, jsonObject, httpSingleListener);
	}

	public void doPost(String url, byte[] postData, HttpSingleListener httpSingleListener) {
		LogUtils.d("请求地址：" + url);
		doPost(-1, url, postData, httpSingleListener);
	}

	private void post(int globleCode, String url, byte[] postData, HttpSingleListener listener) {
		// A null URL returns without sending any message, so the listener is never called.
		if (url == null)
			return;
		HttpURLConnection conn = null;
		try {
			conn = getHttpURLConnection(url, "POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			OutputStream outputStream = conn.getOutputStream();
			// Writes the raw bytes with no Content-Type set here. The stream is closed before the
			// response is read, which completes the request body.
			outputStream.write(postData);
			outputStream.flush();
			outputStream.close();

			HttpDataBean httpDataBean = commonGetResult(conn, listener);
			sendMessage(Success, globleCode, httpDataBean);
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.e(34, "网络请求异常----------------");
			sendMessage(UrlFailed, listener);
		}
	}

	private void post(int globleCode, String url, JSONObject jsonObject, HttpSingleListener httpSingleListener) {
		if (url == null)
			return;
		HttpURLConnection conn = null;
		try {
			conn = getHttpURLConnection(url, "POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			OutputStream outputStream = conn.getOutputStream();
			// The JSON text is encoded with the platform default charset through getBytes().
			outputStream.write(jsonObject.toString().getBytes());
			outputStream.flush();
			outputStream.close();

			HttpDataBean httpDataBean = commonGetResult(conn, httpSingleListener);
			sendMessage(Success, globleCode, httpDataBean);
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.e(34, "网络请求异常----------------");
			sendMessage(UrlFailed, httpSingleListener);
		}
	}

	/**
	 * 上传文件
	 */
	public void uploadFile(final String url, final Map<String, Object> textParams,
						   final Map<String, File> fileparams) {
		// Returns at once, and the upload's result is only logged.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				upload(url, textParams, fileparams);
			}
		};
		if (threadPool != null) {
			threadPool.execute(runnable);
		}
	}

	private void upload(String url, Map<String, Object> textParams, Map<String, File> fileparams) {
		HttpURLConnection conn = null;
		DataOutputStream ds = null;
		try {
			URL urlClass = new URL(url);
			conn = (HttpURLConnection) urlClass.openConnection();
			conn.setDoOutput(true);// 允许输出流
			conn.setDoInput(true);// 允许输入流
			conn.setUseCaches(false);// 不允许使用缓存
			conn.setConnectTimeout(10000);// 超时时间
			conn.setReadTimeout(10000);// 设置读取超时为10秒
			conn.setRequestProperty("Accept-Charset", "utf-8");// 设置编码
			conn.setRequestProperty("Connection", "keep-alive");
			// Declares the boundary that writeParams and writeFile use. Text parts are written
			// first, then files, then the closing delimiter.
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			conn.setRequestProperty("Accept", "application/json");
			conn.connect();
			ds = new DataOutputStream(conn.getOutputStream());

			writeParams(textParams, ds);
			writeFile(fileparams, ds);
			// 写上结尾标识
			ds.write(("--" + boundary + "--" + nextLine).getBytes());
			ds.flush();

			// 服务器返回状态
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				System.out.println(conn.getResponseMessage());
				LogUtils.d("上传成功----" + conn.getResponseMessage());
			} else {
				LogUtils.d("上传失败----");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the stream before disconnecting. If close throws an IOException, it is
			// printed and disconnect is skipped.
			try {
				if (ds != null) {
					ds.close();
				}
				if (conn != null) {
					conn.disconnect();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	private void writeParams(Map<String, Object> textParams, OutputStream os) throws Exception {
		try {
			// A null or empty map writes nothing, so the body may hold only file parts.
			if (textParams == null || textParams.isEmpty()) {
				return;
			}
			StringBuilder text = new StringBuilder();
			for (Map.Entry<String, Object> entry : textParams.entrySet()) {
				text.append(twoHyphens).append(boundary).append(nextLine);
				text.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
						.append(nextLine);
				text.append("Content-Type: text/plain; charset=utf-8").append(nextLine);
				text.append("Content-Transfer-Encoding: 8bit").append(nextLine);
				text.append(nextLine);
				// The value goes through StringBuilder.append, so its toString is used, and a null
				// value appears as the text "null".
				text.append(entry.getValue()).append(nextLine);
			}
			os.write(text.toString().getBytes());
			os.flush();
		} catch (Exception e) {
			// Wraps any failure so that the catch in upload handles it.
			throw new Exception(e);
		}
	}

	private void writeFile(Map<String, File> fileparams, OutputStream os) throws Exception {
		InputStream fis = null;
		try {
			// Example: the map {"log" -> /x/a.txt} yields a part header with name="log";
			// filename="a.txt", followed by the file's contents.
			if (null != fileparams && !fileparams.isEmpty()) {
				for (Map.Entry<String, File> file : fileparams.entrySet()) {
					StringBuilder fileExplain = new StringBuilder();
					fileExplain.append(twoHyphens).append(boundary).append(nextLine);
					fileExplain.append("Content-Disposition: form-data; name=\"").append(file.getKey()).append("\"; filename=\"")
							.append(file.getValue().getName()).append("\"").append(nextLine);
					fileExplain.append("Content-Type:").append("multipart/form-data").append(nextLine);
					fileExplain.append("Content-Transfer-Encoding: 8bit").append(nextLine);
					fileExplain.append(nextLine);
					os.write(fileExplain.toString().getBytes());
					fis = new FileInputStream(file.getValue());
					// Reads the file as GBK text line by line and writes each line with "\n"
					// appended, using the default charset. The file is therefore sent as text, not
					// as raw bytes.
					InputStreamReader isr = new InputStreamReader(fis, "GBK");
					BufferedReader reader = new BufferedReader(isr);// 缓冲一个文件
					String s = "";
					while ((s = reader.readLine()) != null) {
						os.write((s + "\n").getBytes());
					}
					os.write(nextLine.getBytes());
					os.flush();
					// Closing the reader also closes fis. The finally block then closes the last
					// fis again, which has no further effect on a FileInputStream.
					reader.close();
				}
			} else {
				new StringBuilder().append("请求上传文件部分:\n").append("空").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (Exception e) {
					throw new Exception(e);
				}
			}
		}
	}

	/**
	 * Shared setup for GET and POST: a 5 s connect timeout and a 10 s read timeout. upload sets
	 * its own 10 s connect timeout.
	 */
	private HttpURLConnection getHttpURLConnection(String url, String requestMethod) throws IOException {
		HttpURLConnection conn;
		URL httpUrl = new URL(url);
		conn = (HttpURLConnection) httpUrl.openConnection();
		conn.setRequestMethod(requestMethod);
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		return conn;
	}

	/**
	 * Reads the whole body as UTF-8 and joins the lines with no separator, so newlines are
	 * dropped. For example, "{\n\"a\":1\n}" becomes "{\"a\":1}". The bean also carries the
	 * listener so the handler can reach it.
	 */
	private HttpDataBean commonGetResult(HttpURLConnection conn, HttpSingleListener httpSingleListener) throws IOException {
		if (conn == null)
			return null;
		HttpDataBean httpDataBean = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				conn.getInputStream(), "UTF-8"), 8192);
		String line;
		StringBuffer result = new StringBuffer("");
		while ((line = reader.readLine()) != null) {
			result.append(line);
		}
		httpDataBean = new HttpDataBean();
		httpDataBean.setResponse(result.toString());
		httpDataBean.setListeners(httpSingleListener);
		reader.close();
		return httpDataBean;
	}

	/**
	 * Example: keys {"a","b"} with values {"1","2"} give "a=1&b=2&", including a trailing '&'.
	 * value must be at least as long as key, or an ArrayIndexOutOfBoundsException is thrown.
	 * Returns the same stream it was given.
	 */
	private OutputStream commonCombinePostText(String[] key, String[] value, OutputStream outStream) throws IOException {
		StringBuffer postData = new StringBuffer();
		for (int i = 0, len = key.length; i < len; i++) {
			postData.append(key[i] + "=" + value[i] + "&");
		}
		outStream.write(postData.toString().getBytes());
		return outStream;
	}

	/**
	 * When registered, receives every result together with that request's globleCode.
	 */
	public interface HttpGlobleListener extends HttpBaseListener {
		public void onSuccess(int globleCode, String jsonstring);
	}

	public interface HttpSingleListener extends HttpBaseListener {
		public void onSuccess(String jsonstring);
	}

	/**
	 * Failure callback shared by both listener kinds, where msgCode is UrlFailed.
	 */
	private interface HttpBaseListener {
		void onFailed(int msgCode);
	}

	/**
	 * Carries a response and its listener from a worker thread to the handler through Message.obj.
	 * The response stays null on failures.
	 */
	private class HttpDataBean {

		private String response;
		private HttpSingleListener listeners;

		public String getResponse() {
			return response;
		}

		public void setResponse(String response) {
			this.response = response;
		}

		public HttpSingleListener getListeners() {
			return listeners;
		}

		public void setListeners(HttpSingleListener listeners) {
			this.listeners = listeners;
		}
	}

}
