/*
 * Sends HTTP requests over HttpURLConnection and gzips or gunzips byte data. doRequest POSTs a
 * form-encoded map and retries on any failure. baseHttpRequest sends GET or POST with a
 * caller-given connect timeout and returns null on error. httpPostWithRetry retries only on socket
 * timeouts. Each attempt opens its own connection and disconnects it in a finally block, so calls
 * share no connection state, and response lines are joined without their line breaks.
 */
package com.obvifen.commonsdk.util;

import android.util.Log;

import com.obvifen.commonsdk.QdLogger;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class HttpRequestUtil {
	
	private static String TAG= HttpRequestUtil.class.getName();

	/**
	 * Makes a single attempt, so any failure is rethrown at once.
	 */
	public static String doRequest( String url, Map<String,String> params) throws Exception {
		return doRequest( url, params, 1 );
	}
	

	// 请求通用接口
	public static String doRequest( String getUrl, Map<String,String> params, int TryNum) throws Exception {

		HttpURLConnection httpConn= null;
		String strRet= null;
		// num counts the attempts left and is decremented before each try. With TryNum 3, tries
		// run with num 2, 1 and 0, and the third failure throws. A TryNum of 0 or less still gets
		// one attempt.
		int num= TryNum;
		do {

			num--;
			try {
				java.net.URL url= new URL( getUrl) ;
				httpConn = (HttpURLConnection) url.openConnection();
				httpConn.setConnectTimeout(30000);
				httpConn.setReadTimeout(30000);
				httpConn.setDoInput(true);
				httpConn.setDoOutput(true);
				httpConn.setRequestMethod("POST");
				httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				StringBuffer sb = new StringBuffer();
				// Entries with a null key or value are logged and left out; each kept pair is
				// UTF-8 URL-encoded and followed by '&'.
				Iterator<?> iter = params.entrySet().iterator();
				while (iter.hasNext()) {
					@SuppressWarnings("unchecked")
					Map.Entry<String , String> entry = (Map.Entry<String, String>) iter.next();
					if ((entry.getKey() == null || entry.getValue() == null)) {
						Log.e( "HttpReq", "contains null key-value ");
					} else {

						sb.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8"));
						sb.append("=");
						sb.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
						sb.append("&");
					}
				}


				// Drops the trailing '&', so {a=1, b=x y} becomes a=1&b=x+y; an empty map sends an
				// empty body.
				if( sb.length() > 0 ){
					sb.deleteCharAt(sb.length()-1);
				}
				Log.e(TAG,sb.toString());
				// URLEncoder output is ASCII, so the platform default charset used here leaves the
				// bytes unchanged.
				byte[] b = sb.toString().getBytes();
				OutputStream os = httpConn.getOutputStream();
				os.write(b);
				os.flush();
				os.close();

				int statusCode= httpConn.getResponseCode();
				Log.e(TAG, "statusCode: "+statusCode);
				// Any status but 200, including other 2xx codes, throws here and goes through the
				// retry handling below.
				if (statusCode != HttpURLConnection.HTTP_OK) {
					throw new Exception("Error occur when try to visit the url:"+url.getPath()+" using HttpURLConnection");
				}

				InputStream input= httpConn.getInputStream();

				BufferedReader reader = new BufferedReader(new InputStreamReader(input,"utf-8"));
				StringBuffer reBuf= new StringBuffer();
				String tempLine = null;

				// readLine strips line terminators, so multi-line responses are concatenated with
				// no separator.
				while((tempLine=reader.readLine()) != null){
					reBuf.append(tempLine);
				}

				strRet= reBuf.toString();

				reader.close();
				input.close();

				Log.i( "Static HttpConnect Error", "TryNume:"+(TryNum-num)+";Success" );

				// Leaving after success still runs the finally block, which disconnects.
				break;

			}catch ( Exception ex)
			{
				// When no attempts remain, the failure is rethrown with the original exception
				// folded into the message text, not attached as its cause.
				if( num<= 0 )
				{
					throw new Exception( "Error occur execute HttpRemoteProxy.performImpl(), the caused by "+ex );
				}
				Log.e("Static HttpConnect Error", "TryNume:"+(TryNum-num)+";Error occur execute HttpRemoteProxy.performImpl(), the caused by "+ex  );
			}finally
			{
				if( null != httpConn ){
					httpConn.disconnect();
				}
			}
		}while( num> 0 );

		// Reached only through the break after a successful read, because a final failure throws
		// instead.
		return strRet;

	}



	/**
	 * Reads the stream to its end and decodes it with the platform default charset. Returns null
	 * for a null stream or any read error, and leaves the stream open.
	 */
	public String convertInputStreamToByteArray( InputStream in  ){
		String str=null;
		try
		{
			if( in!= null )
			{
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n = 0;
				while ( (n = in.read( buffer )) != -1) {
					output.write( buffer, 0, n );
				}
				str=new String( output.toByteArray() );
			}
		}catch (Exception e) {
		}
        return str;
	}

	/**
	 * The stream overload finishes the gzip trailer before returning, so the array read from baos
	 * is a complete gzip member.
	 */
	public static byte[] compress(byte[] data) throws Exception
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		//压缩
		compress(bais, baos);
		byte[] output = baos.toByteArray();
		baos.flush();
		baos.close();
		bais.close();
		return output;
	}

	/**
	 * Copies in 1 KB chunks; closing the gzip stream also closes os, while is stays open.
	 */
	public static void compress(InputStream is, OutputStream os) throws Exception {
		GZIPOutputStream gos = new GZIPOutputStream(os);

		int count;
		byte data[] = new byte[1024];
		while ((count = is.read(data, 0, 1024)) != -1) {
			gos.write(data, 0, count);
		}

		gos.finish();
		gos.close();
	}

	/**
	 * 解压缩 以流的形式返回
	 */
	public static byte[] unzip(InputStream in) {
		// Returns null for a null stream or on an IOException, such as input that is not gzip
		// data.
		byte[] bs = null;
		try {
			if (in != null) {
				GZIPInputStream gin = new GZIPInputStream(in);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;
				while ((len = gin.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				Log.d(TAG, "Unzip -> done");
				gin.close();
				out.close();
				return out.toByteArray();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}

	/**
	 * Returns the joined response lines, an empty string for an empty body, or null on any
	 * exception. A status of 400 or above makes getInputStream throw, which also yields null.
	 * nTimeoutMs sets only the connect timeout.
	 */
	public static String baseHttpRequest(String url, String strForPost,  String method, int nTimeoutMs) {
		String returnLine = "";

		HttpURLConnection connection_post = null;
		DataOutputStream out = null;
		BufferedReader in = null;
		try{
			boolean isGet = "GET".equals(method);
			URL my_url = new URL(isGet && strForPost.length() > 0 ? url + "?" + strForPost : url);
			Log.d(TAG,String.format("Send to %s String:\n%s",  url, strForPost));
			// GET sends no body, so its Content-Length is 0.
			byte[] content = (isGet ? "" : strForPost).getBytes("utf-8");

			connection_post = (HttpURLConnection) my_url.openConnection();
			connection_post.setDoOutput(!isGet);
			connection_post.setDoInput(true);
			connection_post.setConnectTimeout(nTimeoutMs);
			connection_post.setRequestMethod(method);
			connection_post.setUseCaches(false);
			connection_post.setInstanceFollowRedirects(true);
			connection_post.setRequestProperty("Connection", "keep-alive");
			connection_post.setRequestProperty("Content-Length", String.valueOf(content.length));
			// 连接，从上述至下可以归纳为3步:创建远程url连接对象，打开一个连接，然后到连接。
			connection_post.connect();
			// The body is written only for non-GET methods and only after connect.
			if (!isGet) {
				out=new DataOutputStream(connection_post.getOutputStream());
				out.write(content, 0, content.length);
				out.flush();
			}
			in=new BufferedReader(new InputStreamReader(connection_post.getInputStream(),"utf-8"));
			// 读取返回内容
			String inputString;
			while ((inputString = in.readLine()) != null) {
				returnLine += inputString;
			}
			Log.i(TAG,String.format("method %s send to %s String:\n%s got return String : \n %s",  method ,url, strForPost, returnLine));
		}catch(Exception e){
			Log.e(TAG,String.format("method %s send to %s String:\n%s \n got Exception : \n %s",  method, url, strForPost, e.getMessage()));
			e.printStackTrace();
			// null marks failure, unlike the empty string returned for an empty response.
			returnLine = null;
		}finally{
			try {
				if(out!=null)
					out.close();
				if(in!=null)
					in.close();
				if(connection_post!=null)
					connection_post.disconnect();
			} catch (IOException e) {
				Log.e(TAG,String.format("close io casue Exception : \n%s",  e.getMessage()));
				e.printStackTrace();
			}
		}
		return returnLine;
	}

	public static String sendGet(String url, String strForGet, int timeOut) {
		return baseHttpRequest(url, strForGet,  "GET", timeOut);
	}

	public static String sendPost(String url, String strForPost, int timeOut)
	{
		return baseHttpRequest(url, strForPost,  "POST", timeOut);
	}

	/**
	 * Retries only on SocketTimeoutException; any other throwable propagates on the first failure.
	 * With nRetryCount 0 or less, no request is made and an empty string is returned.
	 */
	public String httpPostWithRetry(String urlString, String finalPost, int nRetryCount) throws Exception {
		String returnLine = "";

		for (int i = 0; i < nRetryCount; i++)
		{
			HttpURLConnection connection_post = null;
			DataOutputStream out = null;
			BufferedReader in = null;
			boolean bOk=false;
			// Reset each round so lines read before a timeout are not carried into the next
			// attempt.
			returnLine = "";
			try
			{
				URL my_url = new URL(urlString);
				QdLogger.i(TAG, String.format("Send to ComServer URL:%s \nString:\n%s", urlString, finalPost));
				byte[] content = finalPost.getBytes("utf-8");

				connection_post = (HttpURLConnection) my_url.openConnection();

				connection_post.setDoOutput(true);
				connection_post.setDoInput(true);
				connection_post.setConnectTimeout(10000);
				connection_post.setRequestMethod("POST");
				connection_post.setUseCaches(false);
				connection_post.setInstanceFollowRedirects(true);
				connection_post.setRequestProperty("Connection", "keep-alive");
				connection_post.setRequestProperty("Content-Length", String.valueOf(content.length));

				// 连接，从上述至下可以归纳为3步:创建远程url连接对象，打开一个连接，然后到连接。
                connection_post.connect();
				out = new DataOutputStream(connection_post.getOutputStream());
				out.write(content, 0, content.length);
				out.flush();
				out.close();
				in = new BufferedReader(new InputStreamReader(connection_post.getInputStream(),"utf-8"));
				// 读取返回内容
				String inputString;
				while ((inputString = in.readLine()) != null) {
					returnLine += inputString;
				}
				in.close();
				bOk = true;
				QdLogger.i(TAG, "Get Server response: \n" + returnLine);
			} catch (SocketTimeoutException stex) {
				// With nRetryCount 3, timeouts at i=0 and i=1 are logged and retried, and a
				// timeout at i=2 is rethrown as is.
				if (i >= nRetryCount - 1) {
					Log.e( "socketTimeerror", "网络异常, 访问失败"+ urlString);
					throw stex;
				}
				Log.e( "socketTimeerror", "网络超时, 正在重试...");
			}catch (Throwable e)
			{
				throw e;
			}
			finally{
				if (connection_post != null) {
					connection_post.disconnect();
				}
			}

			// bOk stays false only after a caught timeout that was not the last, so continue
			// starts the next attempt.
			if (!bOk) {
				continue;
			} else {
				QdLogger.i(TAG, "访问成功: " + returnLine);
				break;
			}
		}

		// These debug logs run only when the loop ends without throwing.
		ObvifenLoggerHelper.debug(TAG, urlString + "?" + finalPost);
		ObvifenLoggerHelper.debug(TAG, "status:" + returnLine);
		return returnLine;
	}


}
