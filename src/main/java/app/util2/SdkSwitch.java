/*
 * Keeps one process-wide flag that updateFromConfig sets from app config. Only the exact string
 * "1" turns it on; any other value, or null, turns it off.
 */
package app.util2;

import com.dorviria.mobile.domain.data.model.system.AppConfigResult;

import kotlin.jvm.internal.Intrinsics;

public final class SdkSwitch {
   public static boolean enabled;

   public static final SdkSwitch INSTANCE = new SdkSwitch();

   public static final boolean getEnabled() {
      return enabled;
   }

   // Returns true when the switch value from the app config differs from the current one
   public static final boolean updateFromConfig(AppConfigResult appConfigResult) {
      Intrinsics.checkNotNullParameter(appConfigResult, "appConfigResult");
      boolean switchOn = Intrinsics.areEqual(appConfigResult.getSdkSwitch(), "1");
      boolean changed = false;
      // For example, with enabled false, "1" sets it and returns true, and a repeat call with "1"
      // returns false.
      if (SdkSwitch.enabled != switchOn) {
         SdkSwitch.enabled = switchOn;
         changed = true;
      }

      return changed;
   }
}
