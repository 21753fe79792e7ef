/*
 * Static HTTP helpers built on HttpURLConnection, plus gzip utilities over byte arrays and
 * streams. doRequest posts a form-encoded map with retries and throws once every attempt has
 * failed, while baseHttpRequest sends a raw string once by GET or POST and returns null on any
 * error; sendGet and sendPost only choose its method. compress and unzip wrap GZIPOutputStream and
 * GZIPInputStream, and convertInputStreamToByteArray reads a whole stream into a String. The
 * methods share no state besides the log tag.
 */
package com.obvifen.commonsdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class QdHttpRequest
{

    private static String TAG = QdHttpRequest.class.getName();

    /**
     * Returns the body of the first attempt that gets HTTP 200, with its lines joined without line
     * breaks. Any exception or other status counts as a failed attempt; each attempt opens a new
     * connection and disconnects it in finally.
     */
    public static String doRequest(String urlStr, Map<String, String> params,
                                   int tryBase) throws Exception {
        URL con = null;
        HttpURLConnection urlConnection = null;
        Exception exception = null;
        String result = null;
        // retries until the counter drops below zero, then gives up with an exception
        int tryLeft = tryBase;
        // With tryBase 3, tryLeft is 2, 1 and 0 on attempts one to three, and a failure on any of
        // them continues; attempt four leaves it at -1, so its failure throws, giving tryBase + 1
        // attempts in all. A tryBase of 0 allows exactly one attempt.
        while (true) {
            tryLeft--;
            try {
                con = new URL(urlStr);
                urlConnection = (HttpURLConnection) con.openConnection();
                // Connecting and reading each wait at most 30 seconds per attempt.
                urlConnection.setConnectTimeout(30 * 1000);
                urlConnection.setReadTimeout(30 * 1000);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                /**
                 * 设置URLConnection的头部属性，必须要有
                 */
                urlConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                StringBuffer postString = new StringBuffer();
                Set<Map.Entry<String, String>> entrys = params.entrySet();
                // Builds key=value pairs in UTF-8 URL encoding joined by '&', in the map's
                // iteration order; an entry with a null key or value is skipped and only logged.
                for (Map.Entry<String, String> entry : entrys) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        postString.append(URLEncoder.encode(entry.getKey()
                                .toString(), "UTF-8"));
                        postString.append("=");
                        postString.append(URLEncoder.encode(entry.getValue()
                                .toString(), "UTF-8"));
                        postString.append("&");
                    } else {
                        Log.e("HttpReq", "contains null key-value ");
                    }
                }

                // Drops the trailing '&', so {a=1} gives a=1; an empty map posts an empty body.
                if (postString.length() > 0) {
                    postString = postString.deleteCharAt(postString.length() - 1);
                }
                Log.e(TAG, postString.toString());
                // URL-encoded text is plain ASCII, so the default charset gives the same bytes as
                // UTF-8 would.
                byte[] data = postString.toString().getBytes();
                OutputStream os = urlConnection.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
                int responseCode = urlConnection.getResponseCode();
                Log.e(TAG, "statusCode: " + responseCode);

                // 当正确响应时处理数据
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream input = null;
                    // 处理服务响应
                    input = urlConnection.getInputStream();
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(input, "utf-8"));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        buffer.append(line);
                    }
                    result = buffer.toString();

                    rd.close();
                    input.close();
                    // tryBase - tryLeft is the attempt number counted from 1, so the first try
                    // logs 1.
                    Log.i("Static HttpConnect Error", "TryNume:" + (tryBase - tryLeft) + ";Success");
                } else {
                    // Thrown inside the try so that a non-200 status takes the same retry path as
                    // an I/O error.
                    throw new Exception("Error occur when try to visit the url:"
                            + con.getPath() + " using HttpURLConnection");
                }

            } catch (Exception e) {
                exception = e;
                if (tryLeft >= 0) {
                    Log.e("Static HttpConnect Error", "TryNume:" + (tryBase - tryLeft) + ";Error occur execute HttpRemoteProxy.performImpl(), the caused by "
                            + exception);
                    // finally still runs before the next attempt, so the failed connection is
                    // disconnected first.
                    continue;
                } else {
                    throw new Exception(
                            "Error occur execute HttpRemoteProxy.performImpl(), the caused by "
                                    + exception);
                }
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Reached only after a successful attempt, since a failure either continues or throws.
            break;
        }
        return result;
    }

    /**
     * Reads the stream to its end and decodes the bytes as a String in the platform default
     * charset; returns null for a null stream or when reading throws. The stream is not closed
     * here.
     */
    public String convertInputStreamToByteArray(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;

            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            byte[] data = baos.toByteArray();
            return new String(data);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 压缩
     *
     * @param data
     * @return
     * @throws Exception
     */
    public static byte[] compress(byte[] data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 压缩
        compress(bais, baos);
        // compress(is, os) closes baos through the gzip stream, which a ByteArrayOutputStream
        // ignores, so its bytes can still be read here.
        byte[] output = baos.toByteArray();
        baos.flush();
        baos.close();
        bais.close();
        return output;
    }

    /**
     * 压缩
     *
     * @param is
     * @param os
     * @throws Exception
     */
    public static void compress(InputStream is, OutputStream os)
            throws Exception {

        // Copies is into os through gzip 1024 bytes at a time; is itself is left open.
        GZIPOutputStream gos = new GZIPOutputStream(os);

        int count;
        byte data[] = new byte[1024];
        while ((count = is.read(data, 0, data.length)) != -1) {
            gos.write(data, 0, count);
        }

        // finish writes the remaining compressed data and the gzip trailer; close then also closes
        // os, so the caller cannot write to it afterwards.
        gos.finish();

        gos.close();
    }

    /**
     * Decompresses a whole gzip stream into a byte array; returns null for a null stream or on any
     * IOException, including input that is not gzip. On success, closing the gzip stream also
     * closes the given stream.
     */
    public static byte[] unzip(InputStream stream) {
        if (stream == null) {
            return null;
        }
        try {
            GZIPInputStream gzipInputStream = new GZIPInputStream(stream);
            ByteArrayOutputStream byteArra = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = gzipInputStream.read(buff)) > 0) {
                byteArra.write(buff, 0, len);
            }
            Log.d(TAG, "Unzip -> done");
            gzipInputStream.close();
            byteArra.close();
            // toByteArray still works after close, since closing a ByteArrayOutputStream has no
            // effect.
            return byteArra.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 通过httpGET/httpPOST 方式和url进行通信
     *
     * @param url     String , url地址
     * @param param   String , 要发给url的消息
     * @param method  String , 通讯的方式，GET/POST
     * @param timeout int, 超时时间，单位为毫秒
     * @return string , 服务器返回的消息
     */
    public static String baseHttpRequest(String url, String param, String method, int timeout) {
        // Returns the body lines joined without breaks, an empty string for an empty body, or null
        // after any exception, such as a null param, an unreachable host or a status of 400 or
        // above, for which getInputStream throws.
        DataOutputStream out = null;
        BufferedReader in = null;
        String result = "";
        URL realUrl = null;
        HttpURLConnection connection = null;

        try {
            // GET 的参数放在url之后，POST 的参数放在http正文内
            boolean isGet = "GET".equals(method);
            // For GET, a non-empty param becomes the query after '?'; for POST the URL is used as
            // given and param is sent as the body.
            realUrl = new URL(isGet && param.length() > 0 ? url + "?" + param : url);
            Log.d(TAG, String.format("Send to %s String:\n%s", url, param));

            // GET sends no body, so the Content-Length set below is 0 for it.
            byte[] requestStringBytes = (isGet ? "" : param).getBytes("utf-8");

            connection = (HttpURLConnection) realUrl.openConnection();

            // 设置是否向HttpURLConnection输出，post请求的参数要放在http正文内，因此需要设为true, 默认情况下是false;
            connection.setDoOutput(!isGet);
            // 设置是否从httpUrlConnection读入，默认情况下是true;
            connection.setDoInput(true);
            // Only the connect timeout comes from timeout, in milliseconds; reading uses the
            // connection default.
            connection.setConnectTimeout(timeout);
            connection.setRequestMethod(method);
            // Post 请求不能使用缓存
            connection.setUseCaches(false);

            connection.setInstanceFollowRedirects(true);

            connection.setRequestProperty("Connection", "keep-alive");
            connection.setRequestProperty("Content-Length", "" + requestStringBytes.length);

            // 建立实际的连接
            connection.connect();
            // 发送请求参数
            if (!isGet) {
                out = new DataOutputStream(connection.getOutputStream());
                out.write(requestStringBytes, 0, requestStringBytes.length);

                out.flush();
            }
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection
                    .getInputStream(), "utf-8"));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            Log.i(TAG, String.format("method %s send to %s String:\n%s got return String : \n %s", method, url ,param,result));

        } catch (Exception e) {
            Log.e(TAG, String.format("method %s send to %s String:\n%s \n got Exception : \n %s", method, url ,param,e.getMessage()));
            e.printStackTrace();
            // null tells callers the request failed, unlike an empty string, which means an empty
            // response body.
            result = null;
        } finally {
            // Errors while closing are only logged and leave result unchanged.
            try {
                // 使用finally块来关闭输出流、输入流
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException ex) {
                Log.e(TAG, String.format("close io casue Exception : \n%s", ex.getMessage()));
                ex.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 发送GET请求
     *
     * @param url       String , url地址
     * @param parameter String , 要发给url的消息
     * @param timeout   int, 超时时间，单位为毫秒
     * @return string , 服务器返回的消息
     */
    public static String sendGet(String url, String parameter, int timeout) {
        // Same as baseHttpRequest with GET, so parameter is appended to the URL.
        return baseHttpRequest(url, parameter, "GET", timeout);
    }

    /**
     * 发送POST请求
     *
     * @param url
     * @param parameter
     * @param timeout
     * @return
     */
    public static String sendPost(String url, String parameter, int timeout) {
        // Same as baseHttpRequest with POST, so parameter becomes the UTF-8 request body.
        return baseHttpRequest(url, parameter, "POST", timeout);
    }

}
