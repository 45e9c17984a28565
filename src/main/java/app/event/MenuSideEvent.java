package app.event;

/** Refreshes the side menu. */
public class MenuSideEvent {
}
