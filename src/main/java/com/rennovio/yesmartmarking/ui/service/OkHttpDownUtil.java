/*
 * Downloads a URL into a file through MyHttpClient.get and reports progress and failure to a
 * listener on the main thread. The response is copied in 8 KB chunks, and after each chunk a task
 * is posted with the content length and the bytes written so far. Any IOException during the copy,
 * including a non-2xx status, goes through the same onFailure path as a network error.
 */
package com.rennovio.yesmartmarking.ui.service;

import android.os.Handler;
import android.os.Looper;

import com.rennovio.yesmartmarking.data.http.MyHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 下载文件：边读边写入文件，每写一段就在主线程报告总长度和已下载长度
 */
public class OkHttpDownUtil {
    /**
     * Bound to the main looper, so each listener call runs on the UI thread whichever thread
     * OkHttp calls back on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void getDownRequest(String url, final File file, final HttpDownListener listener) {
        MyHttpClient.get(url, new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Turns an error status into the failure path; for example, a 404 reaches
                        // the listener as an IOException with message HTTP 404.
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, so totalLen can be -1
                    // while curLen grows.
                    final long total = response.body().contentLength();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    int len;
                    try (InputStream is = response.body().byteStream(); OutputStream os = new FileOutputStream(file)) {
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                            current += len;
                            // Copied into a final local because the posted Runnable runs later
                            // while current keeps changing. For example, after three full chunks
                            // it reports 24576.
                            final long progress = current;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResponse(call, response, total, progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // Reuses the failure callback, so a broken download and a network error look
                    // the same to the listener. The file may still hold the bytes written before
                    // the error.
                    onFailure(call, e);
                }
            }
        });
    }

    public interface HttpDownListener {
        void onFailure(Call call, IOException exception);

        void onResponse(Call call, Response response, long totalLen, long curLen);
    }
}
