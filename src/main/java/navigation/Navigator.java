package navigation;

import org.greenrobot.eventbus.EventBus;

import app.event.ClassCount;
import app.event.ClassMarker;
import app.event.ModelClassHolder;
import app.event.ModelTypePair;
import app.event.StringPair;
import app.event.TypedName;
import event.ChannelSelectEvent;
import events.HotVideoTabEvent;
import logging.Logger;

/**
 * Routes a NavigationRequest to the host activity (MainActivity for most callers) as the EventBus
 * event its subscriber handles. The host class travels in the event; the subscriber acts only for
 * itself.
 */
public final class Navigator {
    // Bottom-bar positions (BottomBarTab): 2 sale, 3 track (wish) list.
    private static final int TAB_SALE = 2;
    private static final int TAB_TRACK_LIST = 3;

    private Navigator() {
    }

    public static void navigate(NavigationRequest request, Class<?> host) {
        EventBus bus = EventBus.getDefault();
        if (request.getFragmentClass() != null) {
            bus.post(new ModelTypePair(host, request, request.getFragmentClass()));
            return;
        }
        switch (request.getType()) {
            case 1:     // web page, pushed as WebFragment
                bus.post(new ModelTypePair(host, request, app.webview.WebFragment.class));
                break;
            case 3:     // outside browser
                bus.post(new TypedName(host, request.getValue()));
                break;
            case 6:     // hot-video channel
                bus.post(new HotVideoTabEvent());
                bus.post(new ChannelSelectEvent(request.getValue(), "", false));
                break;
            case 7:     // category code
                bus.post(new StringPair(request.getValue(), request.getCategoryName()));
                break;
            case 8:     // member center
            case 204:   // app-push page, shown in the member center
                bus.post(new ModelClassHolder(request));
                break;
            case 99:    // QR scanner
                bus.post(new ClassMarker(host));
                break;
            case 201:
                bus.post(new ClassCount(host, TAB_SALE));
                break;
            case 202:   // wish list
                bus.post(new ClassCount(host, TAB_TRACK_LIST));
                break;
            case 203:   // hot-video detail by video id
                bus.post(new HotVideoTabEvent());
                bus.post(new ChannelSelectEvent("", request.getVideoId(), true));
                break;
            default:
                Logger.tag("Navigator").debug("No route for type %s: %s", request.getType(), request.getValue());
        }
    }
}
