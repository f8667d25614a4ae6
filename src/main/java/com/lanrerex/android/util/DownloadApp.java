package com.lanrerex.android.util;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 保存下载的文档
 */
public class DownloadApp {

    /**
     * Writes the response body to fileName in the app's download folder and tells the user how it
     * went. Runs on the HTTP thread; the toasts go to the UI thread.
     */
    public static void saveDataToFile(final Activity activity, Response response, String fileName) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        final File file = new File(dir, new File(fileName).getName());
        String message;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            message = "下载完成：" + file.getAbsolutePath();
        } catch (IOException e) {
            file.delete();
            message = "下载失败";
        }
        final String text = message;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
