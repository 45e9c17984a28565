package contract;

import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.mobile.domain.data.model.video.VideoListResult;

/** Loads one page of a channel's video list for a row. */
public interface VideoItemCallback {
    void loadVideoList(VideoActParameter parameter, ListCallback callback);

    interface ListCallback {
        void onLoaded(VideoListResult result);

        void onFailed();
    }
}
