/*
 * Holds a single on/off value fixed at construction.
 */
package lease;

public class Flag {
   public final boolean enabled;

   public Flag(boolean enabled) {
      this.enabled = enabled;
   }
}
