package app.event;

/** The member logged out. */
public class LogoutEvent {
}
