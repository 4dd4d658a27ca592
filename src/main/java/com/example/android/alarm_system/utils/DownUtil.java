/*
 * downFile streams an HTTP GET into a file named name on OkHttp's background thread. Every
 * listener call is posted through a main-looper Handler. Progress goes out as whole percentages,
 * only when the value changes. Then the listener gets either success with the file, or failure
 * with a message on a network error, a non-2xx status or a read or write error.
 */
package com.example.android.alarm_system.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.example.android.alarm_system.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载 (OkHttp), 存放在应用外部文件的 Download 目录, 回调在主线程
 */
public class DownUtil {
    /**
     * One shared client, so calls reuse its connection pool and threads.
     */
    private static OkHttpClient client = new OkHttpClient();
    private static Handler handler = new Handler(Looper.getMainLooper());

    public interface OnDownLoadListener {
        void onDownLoading(int progress);

        void onDownLoadSucc(File file);

        void onDownLoadFail(String e);
    }

    public static void downFile(String url, String name, OnDownLoadListener listener) {
        // An existing file with the same name is overwritten.
        File file = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onDownLoadFail("下载失败:" + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // The body is closed before returning so the connection is freed; the code and
                    // message stay readable after close.
                    response.close();
                    handler.post(() -> listener.onDownLoadFail("下载失败:" + response.code() + " " + response.message()));
                    return;
                }
                long total = response.body().contentLength();
                long sum = 0;
                int last = -1;
                byte[] buf = new byte[8192];
                try (InputStream is = response.body().byteStream(); OutputStream os = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        // sum*100 is computed in long before dividing; for example, 3,000,000 of
                        // 10,000,000 bytes gives 30. An unknown length (-1) keeps progress at 0.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // Posting only on change keeps the 8 KB read loop from flooding the main
                        // thread, with at most 101 distinct percentages for a known length.
                        if (progress != last) {
                            last = progress;
                            handler.post(() -> listener.onDownLoading(progress));
                        }
                    }
                } catch (IOException e) {
                    // A partly written file stays on disk after a failed read or write.
                    handler.post(() -> listener.onDownLoadFail("下载失败:" + e.getMessage()));
                    return;
                }
                // Posted after both streams have closed, so the listener receives a complete file.
                handler.post(() -> listener.onDownLoadSucc(file));
            }
        });
    }
}
