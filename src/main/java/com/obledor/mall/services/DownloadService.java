/*
 * Handles each start intent on the IntentService worker thread. It downloads the URL from the
 * "AppUpdateInfo" extra with a blocking OkHttp call, streams the body into update.apk in the app's
 * external Downloads directory, and then opens the package installer on that file. A non-2xx
 * status or any IOException is logged and ends the intent before install, so the installer opens
 * only after the whole body has been written.
 */
package com.obledor.mall.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.obledor.mall.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本APK（extra "AppUpdateInfo" 为下载地址），下载完成后打开安装界面
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("AppUpdateInfo");
        // The name is fixed and FileOutputStream truncates, so each download overwrites the APK
        // from the previous one.
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        Request request = new Request.Builder().url(url).build();
        try {
            // execute() blocks, which is allowed here because onHandleIntent runs off the main
            // thread.
            Response response = new OkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(apk);
            // Copies in 8 KB chunks; read returns -1 only at end of stream, and each write uses
            // len so a short final chunk is not padded.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            response.close();
        } catch (IOException e) {
            Logger.logError("DownloadService", "下载失败：" + e.toString());
            return;
        }
        install(apk);
    }

    /**
     * Android 7.0起通过FileProvider（authority为包名.provider）把APK交给安装程序
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required because the installer is started from a service context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
