package app.helpers;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.util2.BitmapLoader;

/**
 * Glide listener that keeps a loaded image as a PNG file at photoPath (BitmapLoader.getPhotoPath),
 * which BitmapLoader.loadPhoto shows as the placeholder next time. Glide still sets the drawable.
 */
public class DrawableSaveListener implements RequestListener<Drawable> {
    private final String photoPath;

    public DrawableSaveListener(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        BitmapLoader.INSTANCE.saveBitmap(BitmapLoader.INSTANCE.drawableToBitmap(resource), photoPath);
        return false;
    }
}
