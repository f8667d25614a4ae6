/*
 * Runs each request on the IntentService worker thread. onHandleIntent reads the "url" extra,
 * streams the response body into update.apk and, on success, calls install. install opens the
 * system installer with a content Uri or a file Uri, depending on the Android version. toast posts
 * to the main looper, because the worker thread has none of its own.
 */
package com.lanrerex.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本: fetches the APK at the "url" extra into the app's download folder, then hands it to
 * the package installer.
 */
public class UpdateService extends IntentService {
    static final String APK_NAME = "update.apk";

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one without the extra, ends the request with no toast and no download.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null || url.isEmpty()) {
            return;
        }
        toast("开始下载新版本");
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the file then
        // goes to internal storage. The name never changes, so each download overwrites the
        // previous one.
        File apk = new File(dir != null ? dir : getFilesDir(), APK_NAME);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // Removes any partial file left by the failed transfer. IllegalArgumentException comes
            // from Request.Builder rejecting a malformed url.
            apk.delete();
            toast("下载失败");
            return;
        }
        install(apk);
    }

    private void install(File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required because a Service has no activity task of its own to start into.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    private void toast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
