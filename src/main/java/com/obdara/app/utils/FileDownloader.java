/*
 * Downloads a URL to a file with OkHttp on a new thread and reports the outcome through
 * getDownPath, which is therefore called on that worker thread and not on the caller's thread.
 */
package com.obdara.app.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    public interface DownloadListener {
        void onDownPath(List<String> paths);

        void getDownPath(String path);
    }

    /**
     * 在工作线程下载url到dir/fileName，把保存的路径交给listener，下载失败时交空路径
     *
     * @param overwrite true：覆盖已有的同名文件；false：已有同名文件时直接使用它
     */
    public static void download(final boolean overwrite, final String url, final String dir, final String fileName,
                                final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, fileName);
                // With overwrite false, an existing file is reported at once and no request is
                // made.
                if (!overwrite && file.exists()) {
                    listener.getDownPath(file.getPath());
                    return;
                }
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx answer is thrown so that it takes the same failure path as
                        // network errors.
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // The whole body is read into memory before it is written.
                        out.write(response.body().bytes());
                    } catch (IOException e) {
                        // Removes a partly written file, so a later call with overwrite false
                        // won't report it as a finished download.
                        file.delete();
                        throw e;
                    }
                    listener.getDownPath(file.getPath());
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                    listener.getDownPath("");
                }
            }
        }).start();
    }
}
