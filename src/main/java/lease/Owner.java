package lease;

/**
 * The owner a Lease names; its callers only hold and return it.
 */
public class Owner {
}
