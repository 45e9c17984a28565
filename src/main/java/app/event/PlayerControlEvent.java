package app.event;

/** Full-screen player closed: the row of class target seeks to seekSeconds; attach moves the player view back. */
public class PlayerControlEvent {
    public final double seekSeconds;
    public final boolean attach;
    public final Class<?> target;
    public final String videoId;

    public PlayerControlEvent(double seekSeconds, boolean attach, Class<?> target, String videoId) {
        this.seekSeconds = seekSeconds;
        this.attach = attach;
        this.target = target;
        this.videoId = videoId;
    }
}
