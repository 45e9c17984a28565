/*
 * Event object carrying the tapped live item and its channel index; both are fixed at construction
 * and read only through getters.
 */
package app.event;

import com.dorviria.mobile.domain.data.model.homepage.LiveItemResult;

/** A play tap on a home live channel. */
public class ChannelPlayEvent {
    private final LiveItemResult liveInfo;
    private final int channelIndex;

    public ChannelPlayEvent(LiveItemResult liveInfo, int channelIndex) {
        this.liveInfo = liveInfo;
        this.channelIndex = channelIndex;
    }

    public LiveItemResult getLiveInfo() {
        return liveInfo;
    }

    public int getChannelIndex() {
        return channelIndex;
    }
}
