package events;

/** Opens the live pre-order screen. */
public class LivePreOrderEvent {
}
