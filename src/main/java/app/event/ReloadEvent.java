package app.event;

/** Reloads the web page. */
public class ReloadEvent {
}
