/*
 * Downloads an image over HTTP or HTTPS and decodes it into a Bitmap, returning null whenever the
 * URL, connection or decoding fails.
 */
package com.lanrerex.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 获取地址的bitmap
 *
 */
public class BitMapUtil {

    /**
     * @param path 获取的网络地址
     * @return 图片，失败时为null
     */
    public static Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        // 获取图片的连接
        URL url = null;
        try {
            url = new URL(path);
            URLConnection urlConnection = url.openConnection();
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
            // The reported length, when positive, sizes the read buffer; for example 2048 gives a
            // 2048-byte buffer, while -1 for an unknown length falls back to the default size.
            int contentLength = httpURLConnection.getContentLength();
            // 建立连接
            httpURLConnection.connect();
            // 获取图片的数据流
            InputStream is = urlConnection.getInputStream();
            // 长度未知时使用默认缓冲区大小
            BufferedInputStream stream = contentLength > 0 ? new BufferedInputStream(is, contentLength) : new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(stream); // 根据流获取图片资源
            stream.close();
            is.close();
        } catch (Exception e) {
            // Any failure is only printed, so the method returns the null it started with.
            e.printStackTrace();
        }
        return bitmap;
    }

}
