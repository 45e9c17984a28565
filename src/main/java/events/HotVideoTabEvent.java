package events;

/** Selects the hot-video tab. */
public class HotVideoTabEvent {
}
