/*
 * Constructing an instance starts the whole download at once. It asks for storage permissions
 * through RxPermissions. Once they are granted, it queues a system DownloadManager job into the
 * app's external downloads folder and registers a receiver for completion broadcasts. The receiver
 * looks up the status of the saved download id. On success it opens the package installer for the
 * saved path, and on failure it shows a toast. Both of those end states unregister the receiver.
 * The context must be an Activity.
 */
package com.example.android.alarm_system.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.permissions.RxPermissions;
import com.vondear.rxtool.view.RxToast;

import java.io.File;

public class DownLoadUtils {
    private Context mContext;
    private DownloadManager downloadManager;
    /**
     * Returned by enqueue and used by checkStatus to find this job among all downloads.
     */
    private long downloadId;
    private String url;
    private String name;
    /**
     * Set in downloadAPK and read by installAPK, so installing depends on that download having
     * been set up first.
     */
    private String pathstr;
    private final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public DownLoadUtils(Context mContext,String url,String name) {
        this.mContext = mContext;
        this.name = name;
        this.url = url;
        // No separate start call exists. Creating the object begins the permission request and the
        // download.
        checkPermissions();
    }

    private void checkPermissions() {
        new RxPermissions((Activity) mContext)
                .request(PERMISSIONS)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        downloadAPK(url,name);
                    } else {
                        RxToast.warning("请允许定位全权限");
                    }
                });
    }

    private void downloadAPK(String url, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //指定下载路径和下载文件名
        request.setAllowedOverRoaming(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("智慧厨房");
        request.setDescription("新版正在下载中...");
        request.setVisibleInDownloadsUi(true);
        // The file lands in this app's own external downloads folder under the caller's name.
        File path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(path, name);
        request.setDestinationUri(Uri.fromFile(file));
        pathstr=file.getAbsolutePath();
        //获取DownloadManager
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
        // This broadcast fires when any download finishes, which is why checkStatus filters by
        // downloadId.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each completion broadcast. The receiver stays registered until this job
            // reaches a success or failure state.
            checkStatus();
        }
    };

    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // No matching row means the broadcast was for another download, so nothing happens.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused, pending and running states keep the receiver registered for a later
                // broadcast.
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成安装APK
                    installAPK();
                    c.close();
                    // Unregistering here stops further completion broadcasts from starting another
                    // status check.
                    mContext.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    RxToast.error("下载失败");
                    c.close();
                    mContext.unregisterReceiver(receiver);
                    break;
            }
        }
        // This close also covers the case of no row and the non-final states.
        c.close();
    }

    private void installAPK() {
        //下载成功开始安装APK
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is set because the stored context may not be an Activity that can start the
        // installer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            File file = new File(pathstr);
            Uri apkUri =
                    FileProvider.getUriForFile(mContext, mContext.getPackageName()+".provider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(pathstr)), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }
}
