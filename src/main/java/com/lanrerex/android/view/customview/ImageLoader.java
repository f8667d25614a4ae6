/*
 * Abstract base that stores a context and a target ImageView and exposes them through protected
 * getters; subclasses decide how URLs and gif resources are loaded into that view.
 */
package com.lanrerex.android.view.customview;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    private ImageView imageView_;
    private Context context_;

    public ImageLoader(Context context, ImageView imageView) {
        this.context_ = context;
        this.imageView_ = imageView;
    }

    protected Context getContext() {
        return context_;
    }

    protected ImageView getImageView() {
        return imageView_;
    }

    public abstract void loadImageByUrl(String url, int placeHolderId);

    public abstract void loadGifByRes(int gifRes);
}
