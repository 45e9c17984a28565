/*
 * Builds image-loading request options that choose a placeholder and an error drawable, and
 * converts, decodes and saves bitmaps. loadPhoto resolves a file name inside an app-private
 * directory through getPhotoPath. When that file exists, loadPhoto hands it to loadImage, which
 * decodes it with decodeFile and uses the bitmap as the placeholder. When the app is not ready,
 * the file is missing or the file cannot be decoded, the given resource id serves as both
 * placeholder and error image.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoader {

    public static final BitmapLoader INSTANCE = new BitmapLoader();

    /**
     * imageUrl is read as a local file path and is not fetched, so a network address fails to
     * decode and falls through to the resource fallback. The isAppReady check comes first, so no
     * file is decoded until it reports true.
     */
    public final RequestOptions loadImage(ImageView img, String imageUrl, int preload) {
        RequestOptions requestOptions = new RequestOptions();
        if (!com.dorviria.shop.activitys.main.MainActivity.isAppReady()) {
            RequestOptions defaultOptions = (RequestOptions) requestOptions.placeholder(preload).error(preload);
            Intrinsics.checkNotNullExpressionValue(defaultOptions, "{\n            requestOpt\u2026.error(preload)\n        }");
            return defaultOptions;
        }
        // Use the cached file as placeholder when it can be decoded
        Bitmap bitmap = decodeFile(imageUrl);
        if (bitmap != null) {
            // Only the placeholder is set in this branch, so these options carry no error
            // drawable, unlike the other two branches.
            RequestOptions cachedOptions = requestOptions.placeholder(new BitmapDrawable(img.getResources(), bitmap));
            Intrinsics.checkNotNullExpressionValue(cachedOptions, "{\n            // use cac\u2026)\n            }\n        }");
            return cachedOptions;
        }
        RequestOptions fallbackOptions = ((RequestOptions) requestOptions.placeholder(preload)).error(preload);
        Intrinsics.checkNotNullExpressionValue(fallbackOptions, "{\n            // use cac\u2026)\n            }\n        }");
        return fallbackOptions;
    }


    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        // Drawables without an intrinsic size report -1, and createBitmap throws for a width or
        // height of zero or less, so such sizes are raised to 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes into 32-bit ARGB. BitmapFactory returns null for a path that is missing or is not an
     * image, and loadImage treats that as no cached copy.
     */
    public final Bitmap decodeFile(String photoPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(photoPath, options);
    }

    /**
     * getDir with mode 0 (private) returns the app directory named by photoPath, creating it if
     * needed, and photoName is joined under it. The file itself is neither created nor checked.
     * For example, "img" and "a.png" give an absolute path ending in app_img/a.png.
     */
    public final String getPhotoPath(Context context, String photoPath, String photoName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(photoPath, "photoPath");
        Intrinsics.checkNotNullParameter(photoName, "photoName");
        File file = new File(context.getDir(photoPath, 0), photoName);
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "File(directory, photoName).absolutePath");
        return absolutePath;
    }

    public final RequestOptions loadPhoto(Context context, String photoPath, String photoName, ImageView img, int preload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(photoPath, "photoPath");
        Intrinsics.checkNotNullParameter(photoName, "photoName");
        Intrinsics.checkNotNullParameter(img, "img");
        String fullPath = getPhotoPath(context, photoPath, photoName);
        // The existence check skips decoding a path known to be absent; loadImage still falls back
        // if the file exists but cannot be decoded.
        if (new File(fullPath).exists()) {
            return loadImage(img, fullPath, preload);
        }
        RequestOptions requestOptions = new RequestOptions();
        RequestOptions defaultOptions = (RequestOptions) requestOptions.placeholder(preload).error(preload);
        Intrinsics.checkNotNullExpressionValue(defaultOptions, "{\n            RequestOpt\u2026.error(preload)\n        }");
        return defaultOptions;
    }

    /**
     * Writes b as PNG to photoPathName, creating or truncating the file even when b is null, in
     * which case an empty file is left. Exceptions are swallowed, and the stream is closed on
     * every path that opened it.
     */
    public final void saveBitmap(Bitmap b, String photoPathName) {
        Intrinsics.checkNotNullParameter(photoPathName, "photoPathName");
        FileOutputStream fileOutputStream = null;
        try {
            try {
                fileOutputStream = new FileOutputStream(photoPathName);
                if (b != null) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                }
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                // Write failures are ignored; only the stream gets closed
                if (fileOutputStream == null) {
                    return;
                }
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
}
