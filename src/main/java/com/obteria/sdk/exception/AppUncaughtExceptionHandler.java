package com.obteria.sdk.exception;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.obteria.sdk.present.ExceptionPresent;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃和捕获的异常写入日志文件并上传
 */
public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static AppUncaughtExceptionHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context mContext;

    private AppUncaughtExceptionHandler() {
    }

    public static synchronized AppUncaughtExceptionHandler getInstance() {
        if (instance == null) {
            instance = new AppUncaughtExceptionHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        //请求工具在主线程创建，崩溃线程上传日志时才可用
        ApiHttpUtils.getInstance();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveExceptionToSdcard(ex, "崩溃线程:" + thread.getName());
        if (defaultHandler != null) {
            //进程结束前留出上传日志的时间
            SystemClock.sleep(3000);
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 异常信息写入日志文件后上传
     */
    public void saveExceptionToSdcard(Throwable ex, String extra) {
        if (mContext == null) return;
        try {
            StringWriter stack = new StringWriter();
            ex.printStackTrace(new PrintWriter(stack));
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            File dir = mContext.getExternalFilesDir("log");
            if (dir == null) dir = mContext.getFilesDir();
            File file = new File(dir, "crash_" + time + ".log");
            //上传时按 GBK 读取日志文件
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "GBK");
            writer.write("time:" + time + "\nmodel:" + Build.MODEL + "\nos_version:" + Build.VERSION.RELEASE
                    + "\nextra:" + extra + "\n" + stack + "\n" + LogCacheUtils.getCache());
            writer.close();
            new ExceptionPresent(mContext).putException(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
