/*
 * Loads a URL into the held ImageView with Glide, using the context stored by the ImageLoader
 * base; the request runs asynchronously and sets the image once it has loaded.
 */
package com.lanrerex.android.view.customview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader extends ImageLoader {

    public GlideImageLoader(Context context, ImageView imageView) {
        super(context, imageView);
    }

    @Override
    public void loadImageByUrl(String url, int placeHolderId) {
        Glide.with(getContext())
                .load(url)
                .into(getImageView());
    }

    @Override
    public void loadGifByRes(int gifRes) {
    }
}
