/*
 * An image loader that loads a URL into its ImageView with Glide.
 */
package com.lanrerex.android.view.customview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class CircleUserImageLoader extends GlideImageLoader {

    public CircleUserImageLoader(Context context, ImageView imageView) {
        super(context, imageView);
    }

    @Override
    public void loadImageByUrl(String url, int placeholder) {
        // The placeholder argument is not given to Glide here; only the URL is loaded.
        Glide.with(getContext()).load(url).into(getImageView());
    }
}
