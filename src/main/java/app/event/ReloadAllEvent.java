package app.event;

/** The network came back; screens reload. */
public class ReloadAllEvent {
}
