package app.event;

/** A buy/spec tap on the goods page; opens the spec picker. */
public class BuyClickEvent {
}
