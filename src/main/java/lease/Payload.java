package lease;

/**
 * The payload a TimedLease carries; its callers only hold and return it.
 */
public class Payload {
}
