package com.obteria.sdk.tools;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.BufferedReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Tool {

    /**
     * Base64 字符串还原为列表，空串或无法解析时返回空列表
     */
    public static Object String2List(String listString) {
        try {
            byte[] bytes = Base64.decode(listString, Base64.DEFAULT);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object list = ois.readObject();
            ois.close();
            return list;
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }

    /**
     * 列表序列化为 Base64 字符串
     */
    public static String List2String(Object list) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(list);
            oos.close();
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 系统下载管理器下载
     */
    public static void download(Context context, String url) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            ToastTool.showToast(context, "下载失败", 2000);
        }
    }

    /**
     * AndroidManifest 中 application 的 meta-data
     */
    static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static int getConfigId(Context context, String key) {
        return getMetaData(context).getInt(key);
    }

    /**
     * 图片保存到相册
     */
    public static void savePic(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) return;
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本周注册数另存到外部存储，卸载重装后仍计入注册限制
     */
    public static void setRegisterNum(Context context, String key) {
        int num = context.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE).getInt(key, 0);
        try {
            File file = registerNumFile(key);
            file.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(file);
            writer.write(String.valueOf(Math.max(num, getRegisterNum(key) + 1)));
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static int getRegisterNum(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader(registerNumFile(key)))) {
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static File registerNumFile(String key) {
        return new File(Environment.getExternalStorageDirectory(), ".yssdk/" + key);
    }
}
