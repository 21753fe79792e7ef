/*
 * Mirrors log calls to logcat and appends each line to a file under a Logs directory. That
 * directory sits in the app's external files directory, or in the internal one when external
 * storage is unavailable. Construction runs init, which loads any existing file of that name into
 * oldString and deletes it, so each instance starts with an empty file. Every written line is also
 * collected in the in-memory logString, which init resets.
 */
package com.obvifen.platinfo.api;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class LogToFile {
	private String TAG = "LogToFile";
	private String logPath = null;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd_HH-mm-ss", Locale.US);
	private static final char VERBOSE = 'v';
	private static final char DEBUG = 'd';
	private static final char INFO = 'i';
	private static final char WARN = 'w';
	private static final char ERROR = 'e';
	/**
	 * Base name of the log file; the full path is logPath/filename.log.
	 */
	String filename = "";
	/**
	 * Holds the previous file's content, read by init before the file is deleted.
	 */
	String oldString = "";
	public String logString="";

	public LogToFile(Context context, String filename) {
		this.init(context, filename);
	}

	public void init(Context context, String filename) {
		this.filename = filename;
		logPath = getFilePath(context) + "/Logs";
		String file = logPath + "/" + filename + ".log";
		if (fileIsExists(file)) {
			File file2 = new File(file);
			try (FileInputStream in = new FileInputStream(file2)) {
				int length = in.available();
				byte[] buffer = new byte[length];
				// Reads the whole file in one call sized by available(); read or decoding errors
				// are swallowed, leaving oldString unchanged, and the file is still deleted.
				in.read(buffer);
				oldString = EncodingUtils.getString(buffer, "UTF-8");
			} catch (Exception e) {
			}
			file2.delete();
		}
		logString = "";
	}

	private static String getFilePath(Context context) {
		File dir = context.getExternalFilesDir(null); // 外部存储不可用时为 null，改用内部存储
		return (dir != null ? dir : context.getFilesDir()).getPath();
	}

	public void v(String tag, String msg) {
		Log.v(tag, msg);
		this.writeToFile(VERBOSE, tag, msg);
	}

	public void d(String tag, String msg) {
		Log.d(tag, msg);
		this.writeToFile(DEBUG, tag, msg);
	}

	public void i(String tag, String msg) {
		Log.i(tag, msg);
		this.writeToFile(INFO, tag, msg);
	}

	public void w(String tag, String msg) {
		Log.w(tag, msg);
		this.writeToFile(WARN, tag, msg);
	}

	public void e(String tag, String msg) {
		Log.e(tag, msg);
		this.writeToFile(ERROR, tag, msg);
	}

	private void writeToFile(char type, String tag, String msg) {
		// Without init, logPath is null and the message only reaches logcat.
		if (null == logPath) {
			Log.e(TAG, "logPath == null ，未初始化LogToFile");
			return;
		}
		String fileName = logPath + "/" + filename + ".log";
		// Each line reads "<timestamp> <level char> <tag> <msg>", e.g. level 'e', tag "Net" and
		// message "fail" give "<timestamp> e Net fail".
		String log = dateFormat.format(new Date()) + " " + type + " " + tag + " "
				+ msg + "\n"; // 日志输出格式
		// In logString each entry gets an extra blank line; the file does not.
		this.logString += log; //保存LOG清单;
		this.logString += "\n"; //保存LOG清单;

		// Recreates the directory if it was removed; the file is opened in append mode and closed
		// on every call, so each entry is flushed before returning.
		File destDir = new File(logPath);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		BufferedWriter writer = null;
		try {
			FileOutputStream fos = new FileOutputStream(fileName, true); // 构造一个向文件末尾添加内容的输出流
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			writer = new BufferedWriter(osw);
			writer.write(log);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns false for a missing path and also when File throws, e.g. a null path raising
	 * NullPointerException.
	 */
	public static boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}

		return true;
	}

}
