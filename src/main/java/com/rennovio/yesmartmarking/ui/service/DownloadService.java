/*
 * Downloads an APK from the URL in the "download_url" extra into the external cache using
 * OkHttpDownUtil, then opens the system package installer on it. Progress, completion and failure
 * go to a static listener shared by all instances. setDownloadListener must be called before an
 * intent is handled, because each callback calls that listener directly.
 */
package com.rennovio.yesmartmarking.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.rennovio.yesmartmarking.app.App;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadService extends IntentService {

    /**
     * Static, so a caller can register the listener before the service instance exists.
     */
    private static DownloadListener mListener;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String root = getExternalCacheDir().getAbsolutePath();
        // A fixed file name, so each download writes over the previous APK.
        final File file = new File(root, "YesMartMarkingAndroid.apk");
        String url = intent.getStringExtra("download_url");
        OkHttpDownUtil mOkHttpDownUtil = new OkHttpDownUtil();
        mOkHttpDownUtil.getDownRequest(url, file, new OkHttpDownUtil.HttpDownListener() {
            @Override
            public void onFailure(Call call, IOException exception) {
                mListener.onFailure("下载失败：" + exception.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response, long totalLen, long curLen) {
                LogUtils.i("===" + "正在下载安装包" + "===>" + curLen);
                mListener.progress((int) curLen, (int) totalLen);
                // Completion is detected when the bytes received equal the total. For example,
                // with totalLen 5000 the callback that reports curLen 5000 triggers the install.
                if (totalLen == curLen) {
                    mListener.completed();
                    // The existence check runs after completed(), so a listener can receive
                    // completed() and then onFailure for the same download.
                    if (!file.exists()) {
                        mListener.onFailure("下载失败，找不到安装文件");
                    } else {
                        installApk(file);
                    }
                }
            }
        });
    }

    /**
     * 安装 apk
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(getUriFromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Required because the activity is started from a service context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private Uri getUriFromFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            return FileProvider.getUriForFile(App.getContext(), "com.rennovio.yesmartmarking.FileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static void setDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    /**
     * Progress and total are the downloaded and expected byte counts, narrowed to int by the
     * service.
     */
    public interface DownloadListener {
        void progress(int progress, int total);

        void completed();

        void onFailure(String msg);
    }
}
