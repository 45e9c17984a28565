package event;

/** Selects a hot-video channel, scrolls to a video, and may open its detail. */
public class ChannelSelectEvent {
    private final String channelId;
    private final String videoId;
    private final boolean openDetail;

    public ChannelSelectEvent(String channelId, String videoId, boolean openDetail) {
        this.channelId = channelId;
        this.videoId = videoId;
        this.openDetail = openDetail;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isOpenDetail() {
        return openDetail;
    }
}
