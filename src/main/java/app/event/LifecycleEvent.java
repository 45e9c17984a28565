package app.event;

/** A pause/resume of the screen of the given class, tag PAUSE_EVENT or RESUME_EVENT. */
public class LifecycleEvent {
    public static final String PAUSE_EVENT = "pause_event";
    public static final String RESUME_EVENT = "resume_event";

    private final Class<?> type;
    private final String tag;

    public LifecycleEvent(Class<?> type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public Class<?> getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }
}
