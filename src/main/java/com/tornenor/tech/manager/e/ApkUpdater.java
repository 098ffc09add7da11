/*
 * Runs an in-app update: it prepares an empty APK file in the external cache, has ApkDownloader
 * fill it, and then opens the system package installer. Download callbacks arrive on OkHttp's
 * thread and are turned into Handler messages, so listener calls, the progress notification and
 * the install step run on the thread that built this object. Progress is shown in an ongoing
 * custom RemoteViews notification. On completion the notification is cancelled and, from Android O
 * on, installation goes ahead only when canRequestPackageInstalls allows it; otherwise the user is
 * offered the unknown-sources settings screen.
 */
package com.tornenor.tech.manager.e;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bririvan.cc.common.view.dialog.alert.DialogFactory;
import com.tornenor.tech.MyApplicationLike;
import com.tornenor.tech.R;

import java.io.File;
import java.io.IOException;

/**
 * 应用内更新管理器
 */
public class ApkUpdater implements ApkDownloader.DownloadListener {
    private static final String TAG="apkupdate";

    private Context context;
    /**
     * Empty until prepareFile runs, which first sets the directory and then, on success, the full
     * file path that the download and installApk both use.
     */
    private String apkPath = "";
    private String apkFileName = "";
    private ApkDownloader downloader;
    private ApkUpdateListener listener;

    private static final int MSG_START = 0x0001;
    private static final int MSG_COMPLETE = 0x0002;
    private static final int MSG_PROGRESS = 0x0003;
    private static final int MSG_FAIL = 0x0004;

    private Notification notification;
    private static final int NOTIFICATION_ID = 101030;

    /**
     * Last percentage shown; it filters out repeated progress messages and gives the first bar
     * value when the notification is built.
     */
    private int lastProgress = 0;

    private NotificationManager notificationManager;

    /**
     * The handler field is set up before this body runs, because instance field initializers run
     * ahead of the constructor, whatever their position in the class.
     */
    public ApkUpdater(Context context, ApkUpdateListener listener) {
        this.context = context;
        this.listener = listener;
        this.downloader=new ApkDownloader(this);
        notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }


    /**
     * If the cache directory is missing or the file cannot be created, nothing is downloaded and
     * the listener gets no callback at all.
     */
    public void startUpdate(String url) {
        if (prepareFile()) {
            downloader.download(url, apkPath);
        }
    }

    private boolean prepareFile() {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            Log.e(TAG, "external cache dir unavailable");
            return false;
        }
        // The result is <external cache>/apk/<app_name>.apk, a name that stays the same for every
        // update.
        apkPath = cacheDir.getAbsolutePath() + "/apk/";
        apkFileName = context.getString(R.string.app_name)+".apk";
        Log.d(TAG, "apk path ="+apkPath);
        File path = new File(apkPath);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(apkPath + apkFileName);
            // Any APK from an earlier run is deleted first, so the download starts from an empty
            // file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "init file error", e);
            return false;
        }
        // The file name is appended only on the success path, so apkPath holds the full file path
        // exactly when true is returned.
        apkPath += apkFileName;
        return true;
    }

    private void installApk() {
        try {
            if(context ==null){
                context = MyApplicationLike.getInstance().getApplication();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                File apkFile = new File(apkPath);
                //provider authorities
                Uri apkUri =
                        FileProvider.getUriForFile(context, "com.tornenor.tech.fileProvider", apkFile);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // This MIME type is what routes the intent to the package installer.
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (context != null) {
                Toast.makeText(context, R.string.update_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDownloadStart() {
        handler.sendEmptyMessage(MSG_START);
    }

    @Override
    public void onProgress(long total, long current) {
        // Integer percentage; for example, 3,500,000 of 7,000,000 bytes gives 350,000,000 /
        // 7,000,000 = 50.
        int progress = (int) (current * 100 / total);
        Message msg = handler.obtainMessage(MSG_PROGRESS, progress,
                progress);
        handler.sendMessage(msg);
    }

    @Override
    public void onDownloadComplete(String url, String filePath) {
        handler.sendEmptyMessage(MSG_COMPLETE);
    }

    @Override
    public void onDownloadFail() {
        handler.sendEmptyMessage(MSG_FAIL);
    }



    public interface ApkUpdateListener {
        void onStart();
        void onProgress(int progress);
        void onFail();
    }


    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds ApkUpdater, and every case below runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START :{
                    listener.onStart();
                    showNotification();
                }
                break;
                case MSG_PROGRESS: {
                    int progress = msg.arg1;
                    // Many reads map to the same percentage, so only changes reach the listener
                    // and the notification. This step depends on MSG_START having built the
                    // notification first.
                    if (progress != lastProgress) {
                        listener.onProgress(progress);
                        lastProgress = progress;
                        RemoteViews contentView = notification.contentView;
                        // At 100 the text switches from a percentage to the completion string.
                        contentView.setTextViewText(R.id.status, progress < 100 ? progress + "%" : context.getString(R.string.update_complete));
                        contentView.setProgressBar(R.id.progressbar, 100, progress, false);
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }
                break;
                case MSG_COMPLETE:{
                    // Completion also calls onFail, which acts as the listener's end-of-download
                    // hook, and then removes the progress notification.
                    listener.onFail();
                    notificationManager.cancel(NOTIFICATION_ID);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean b = context == null
                                ? MyApplicationLike.getInstance().getApplication().getPackageManager().canRequestPackageInstalls()
                                : context.getPackageManager().canRequestPackageInstalls();
                        if(b){
                            installApk();
                        }else {
                            try {
                                // If the dialog cannot be shown, it falls back to requesting
                                // REQUEST_INSTALL_PACKAGES, which needs context to be an Activity.
                                // If that throws too, it tries to install anyway.
                                DialogFactory.showAlertDialog(context,"安装应用需要打开未知来源权限，请去设置中开启权限", "去设置", "下次再说", new DialogInterface.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.O)
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openUnknownSourcesSettings();
                                    }
                                },null);
                            }catch (Exception e){
                                try {
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10087);
                                }catch (Exception ex){
                                    installApk();
                                    ex.printStackTrace();
                                }

                                e.printStackTrace();
                            }
                        }
                    }else{
                        installApk();
                    }
                }
                break;
                // Download failures from any stage end here: the listener is told, the
                // notification is removed and a short toast is shown.
                case MSG_FAIL: {
                    listener.onFail();
                    notificationManager.cancel(NOTIFICATION_ID);
                    Toast.makeText(context, R.string.update_fail, Toast.LENGTH_SHORT).show();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens this app's unknown-sources screen with startActivityForResult and code 10086, so
     * context must be an Activity. Any failure is only printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {
        try {
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            ((Activity) context).startActivityForResult(intent, 10086);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and posts the ongoing progress notification that MSG_PROGRESS later updates in place
     * under NOTIFICATION_ID. On O and later it registers the channel first; registering an
     * existing channel id again does not add a duplicate.
     */
    private void showNotification() {
        String text = context.getString(R.string.app_name) + context.getString(R.string.update_start);
        long when = System.currentTimeMillis();
        String channelId = "point_1";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "point_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_update_download_notification);
        contentView.setTextViewText(R.id.status, text);     // 设置通知栏的标题内容
        contentView.setProgressBar(R.id.progressbar, 100, lastProgress, false);     // 设置通知栏内progress为当前的进度
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new NotificationCompat.Builder(context)
                .setContent(contentView)
                .setAutoCancel(false)
                .setOngoing(true)//拖到不能取消
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(text)
                .setWhen(when).setChannelId(channelId)
                .build();
        // This assignment replaces every flag the builder set with FLAG_ONGOING_EVENT alone.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

}
