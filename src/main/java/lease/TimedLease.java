/*
 * Lease with a deadline that also carries a payload, an owner and a flag; its expiry check
 * compares the deadline against a clock value the caller passes in.
 */
package lease;

public class TimedLease implements Lease {
   public final long deadline;
   public final Payload payload;
   public final Owner owner;
   public final Flag flag;

   public TimedLease(long deadline, Payload payload, Owner owner, Flag flag, int reservedFirst, int reservedSecond) {
      this.deadline = deadline;
      this.payload = payload;
      this.owner = owner;
      this.flag = flag;
   }

   @Override
   public Flag getFlag() {
      return flag;
   }

   @Override
   public Owner getOwner() {
      return owner;
   }

   public Payload getPayload() {
      return payload;
   }

   public long getDeadline() {
      return deadline;
   }

   /**
    * The comparison is strict: with the deadline and current time both 1000, the lease is not yet
    * expired.
    */
   public boolean isExpired(final long currentTimeMillis) {
      return deadline < currentTimeMillis;
   }
}
