package contract;

import com.dorviria.mobile.domain.data.model.video.VideoActParameter;

/** Sends a like/track request for a video or goods item and reports the outcome. */
public interface VideoActionContract {
    void trackVideo(VideoActParameter parameter, PreOrderCallback callback);

    interface PreOrderCallback {
        void onSuccess();

        void onFailure();
    }
}
