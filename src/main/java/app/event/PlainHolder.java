package app.event;

/** The app came back after a long stop. */
public class PlainHolder {
}
