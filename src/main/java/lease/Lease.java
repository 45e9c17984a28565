/*
 * Contract for a lease that exposes its flag and its owner.
 */
package lease;

public interface Lease {
   Flag getFlag();
   Owner getOwner();
}
