/*
 * Downloads one update apk on a background thread and reports on it through a single notification.
 * onStartCommand checks the url, picks the target file and starts a worker. The worker calls
 * download, which streams the body to the file and posts progress, then posts the result and stops
 * the service. The isDownloading flag is set on the main thread and cleared by the worker, and it
 * turns away any start that arrives while a download runs.
 */
package com.gallavex.bjsubway.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.gallavex.bjsubway.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包：把 extra "url" 下载到 "appName".apk，通知栏显示进度和结果
 */
public class MyDownloadService extends Service {

    /**
     * Every notification here uses this id, so each one replaces the last instead of stacking.
     */
    private static final int NOTIFY_ID = 2;

    private boolean isDownloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        String appName = intent == null ? null : intent.getStringExtra("appName");
        // A start with no url while idle stops the service. A start during a download is dropped
        // without stopping, so the running download keeps its service.
        if (url == null || url.length() == 0 || isDownloading) {
            if (!isDownloading) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        isDownloading = true;
        // A missing or empty appName falls back to "update", giving update.apk.
        final String name = appName == null || appName.length() == 0 ? "update" : appName;
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, and then the
        // internal files folder is used.
        if (dir == null) {
            dir = getFilesDir();
        }
        final File file = new File(dir, name + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url, file, name);
                showNotify(name, ok ? "下载完成：" + file.getAbsolutePath() : "下载失败，请稍后重试", -1);
                isDownloading = false;
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    private boolean download(String url, File file, String name) {
        showNotify(name, "正在下载…", 0);
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            // A non-2xx status or a missing body counts as failure. The response is closed here
            // because the finally below is never reached on this path.
            if (!response.isSuccessful() || body == null) {
                response.close();
                return false;
            }
            // contentLength is -1 when no length is sent; the loop then only copies bytes and
            // posts no percentages.
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // 每增加 5% 更新一次通知，避免频繁刷新
                    if (total > 0) {
                        // The value is computed in long so that done*100 cannot overflow. With
                        // total 2,000,000, after 100,000 bytes percent is 5 and is posted, and the
                        // next post waits for 10.
                        int percent = (int) (done * 100 / total);
                        if (percent >= lastPercent + 5) {
                            lastPercent = percent;
                            showNotify(name, "正在下载 " + percent + "%", percent);
                        }
                    }
                }
            } finally {
                out.close();
                response.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any network or I/O error deletes the partly written file, so no truncated apk is
            // left behind.
            file.delete();
            return false;
        }
    }

    /**
     * progress 0..100 显示进度条，-1 表示结束
     */
    private void showNotify(String title, String text, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(progress < 0);
        // For progress 0 to 100, the notification is ongoing and shows a bar. The final call with
        // -1 has no bar and clears itself when tapped.
        if (progress >= 0) {
            builder.setProgress(100, progress, false).setOngoing(true);
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
