/*
 * Builds a Fresco controller that decodes an image URL at a requested size; the caller still sets
 * it on the view.
 */
package app.helpers;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** Fresco controller that decodes url resized to width x height pixels for the view. */
public final class FrescoLoader {
    private FrescoLoader() {
    }

    /**
     * width and height are truncated to whole pixels (120.7 gives 120), and passing the view's
     * current controller lets Fresco reuse it rather than build a new one.
     */
    public static DraweeController buildController(SimpleDraweeView view, String url, float width, float height) {
        return Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(new ResizeOptions((int) width, (int) height))
                        .build())
                .build();
    }
}
