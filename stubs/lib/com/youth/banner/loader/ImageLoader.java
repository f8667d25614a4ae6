// Stand-in for banner 1.x's ImageLoader (com.youth.banner.loader): the app's way to put one banner image into a view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
