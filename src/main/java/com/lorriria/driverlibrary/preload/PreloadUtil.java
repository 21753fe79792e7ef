package com.lorriria.driverlibrary.preload;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip 模式：下载游戏压缩包，解压到 preloadPath 下由 baseHost 得出的目录，引擎的 preloadPath 指向这里。
 * 如 "https://cdn.example:8080/game/" 解压到 preloadPath + "https/cdn.example_8080/game/"
 */
public class PreloadUtil {

    public static String preloadPath;

    public interface PreloadCallback {
        /**
         * @param indexHtml 游戏入口相对 baseHost 的路径
         */
        void downloadFinish(boolean isSuccess, String msg, String indexHtml);
    }

    public PreloadUtil(Context context) {
        File dir = context.getExternalFilesDir("preload");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "preload");
        }
        preloadPath = dir.getPath() + "/";
    }

    /*在子线程下载 baseHost + zipPath 并解压，回调也在子线程*/
    public void preloadGame(final String zipPath, final String baseHost, final PreloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String indexHtml = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(baseHost + zipPath).openConnection();
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    File gameDir = new File(preloadPath, baseHost.replaceFirst("://", "/").replace(":", "_"));
                    ZipInputStream zis = new ZipInputStream(conn.getInputStream());
                    for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                        File file = new File(gameDir, entry.getName());
                        //跳过指向游戏目录之外的条目
                        if (!file.getCanonicalPath().startsWith(gameDir.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        if (entry.isDirectory()) {
                            file.mkdirs();
                            continue;
                        }
                        file.getParentFile().mkdirs();
                        copy(zis, file);
                        //入口取最浅的 index.html
                        if (file.getName().equals("index.html") && (indexHtml == null || entry.getName().length() < indexHtml.length())) {
                            indexHtml = entry.getName();
                        }
                    }
                    zis.close();
                } catch (Exception e) {
                    callback.downloadFinish(false, "ZIP下载失败：" + e, null);
                    return;
                }
                if (indexHtml == null) {
                    callback.downloadFinish(false, "ZIP中没有index.html", null);
                } else {
                    callback.downloadFinish(true, null, indexHtml);
                }
            }
        }).start();
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        out.close();
    }
}
