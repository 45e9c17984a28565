/*
 * Adapts a zzdv to the zzky interface by forwarding each call with the same arguments to the one
 * delegate and returning its result unchanged. It holds no state but that reference, so any
 * ordering or threading rule comes from zzdv. Three public methods sit outside the interface. Two
 * of them differ from a plain forward: one boxes its flag and one adds a fixed argument.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.android.gms.measurement.internal.zzjj;
import com.google.android.gms.measurement.internal.zzky;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzky {
   /**
    * The constructor stores this without a null check, so a null shows up as a
    * NullPointerException on the first forwarded call.
    */
   public final zzdv delegate;

   public MeasurementDelegate(zzdv delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void zza(String first, String second, Bundle bundle) {
      this.delegate.zza(first, second, bundle);
   }

   // not in zzky: measurement on/off, zzdv.zza(Boolean) as AppMeasurementSdk.setMeasurementEnabled
   public final void zzb(boolean enabled) {
      // Boolean.valueOf selects the delegate's zza(Boolean) overload; the primitive would reach
      // zza(boolean) instead.
      this.delegate.zza(Boolean.valueOf(enabled));
   }

   @Override
   public final String zzg() {
      return this.delegate.zzg();
   }

   @Override
   public final String zzf() {
      return this.delegate.zzf();
   }

   @Override
   public final long zza() {
      return this.delegate.zza();
   }

   @Override
   public final void zza(String first, String second, Bundle bundle, long time) {
      this.delegate.zza(first, second, bundle, time);
   }

   @Override
   public final void zzb(zzjj listener) {
      this.delegate.zzb(listener);
   }

   @Override
   public final int zza(String value) {
      return this.delegate.zza(value);
   }

   // not in zzky: user property, as AppMeasurementSdk.setUserProperty
   public final void zza(String first, String second, Object value) {
      // The fourth argument is always true, so callers of this method cannot pass false.
      this.delegate.zza(first, second, value, true);
   }

   @Override
   public final String zzi() {
      return this.delegate.zzi();
   }

   // not in zzky
   public final void zza(boolean enabled) {
      // Passes the primitive, so this reaches a different delegate overload from the one
      // zzb(boolean) reaches.
      this.delegate.zza(enabled);
   }

   @Override
   public final void zzc(String value) {
      this.delegate.zzc(value);
   }

   @Override
   public final Map<String, Object> zza(String first, String second, boolean enabled) {
      return this.delegate.zza(first, second, enabled);
   }

   @Override
   public final void zzb(String first, String second, Bundle bundle) {
      this.delegate.zzb(first, second, bundle);
   }

   @Override
   public final void zza(zzjg interceptor) {
      this.delegate.zza(interceptor);
   }

   @Override
   public final void zza(zzjj listener) {
      this.delegate.zza(listener);
   }

   @Override
   public final String zzh() {
      return this.delegate.zzh();
   }

   @Override
   public final void zzb(String value) {
      this.delegate.zzb(value);
   }

   @Override
   public final void zza(Bundle bundle) {
      this.delegate.zza(bundle);
   }

   @Override
   public final List<Bundle> zza(String first, String second) {
      return this.delegate.zza(first, second);
   }

   @Override
   public final Object zza(int type) {
      return this.delegate.zza(type);
   }
}
