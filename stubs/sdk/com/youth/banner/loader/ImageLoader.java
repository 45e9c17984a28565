// Stand-in for the youth banner 1.4 API (com.youth.banner:banner 1.4.x), which no registry serves:
// the image loader a Banner asks for each page's view and image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
