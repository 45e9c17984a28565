package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzac;
import com.google.android.gms.measurement.internal.zzgx;
import com.google.android.gms.measurement.internal.zzha;
import com.google.android.gms.measurement.internal.zzhz;

import java.util.List;
import java.util.Map;

/**
 * Forwards every call to the wrapped instance with the same arguments and returns its result
 * unchanged. It keeps no state of its own.
 */
public final class MeasurementDelegate implements zzhz {
   public final zzac delegate;

   public MeasurementDelegate(zzac delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void zza(String first, String second, Bundle bundle) {
      this.delegate.zza(first, second, bundle);
   }

   @Override
   public final void zzb(boolean enabled) {
      this.delegate.zzb(enabled);
   }

   /**
    * Names do not map one to one: this calls delegate.zzd, and zzd below calls delegate.zzc. Keep
    * each pairing as it is when editing.
    */
   @Override
   public final String zzc() {
      return this.delegate.zzd();
   }

   @Override
   public final String zzd() {
      return this.delegate.zzc();
   }

   @Override
   public final long zze() {
      return this.delegate.zze();
   }

   @Override
   public final void zza(String first, String second, Bundle bundle, long time) {
      this.delegate.zza(first, second, bundle, time);
   }

   @Override
   public final void zzb(zzha listener) {
      this.delegate.zzb(listener);
   }

   /**
    * Forwards to zzd, not zzc. Other pairs that differ are zzb() to zzg, zzb(String) to zzc, zza()
    * to zzf, zza(String) to zzb and zza(String, String) to zzb.
    */
   @Override
   public final int zzc(String value) {
      return this.delegate.zzd(value);
   }

   @Override
   public final void zza(String first, String second, Object value) {
      this.delegate.zza(first, second, value);
   }

   @Override
   public final String zzb() {
      return this.delegate.zzg();
   }

   @Override
   public final void zza(boolean enabled) {
      this.delegate.zza(enabled);
   }

   @Override
   public final void zzb(String value) {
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
   public final void zza(zzgx interceptor) {
      this.delegate.zza(interceptor);
   }

   @Override
   public final void zza(zzha listener) {
      this.delegate.zza(listener);
   }

   @Override
   public final String zza() {
      return this.delegate.zzf();
   }

   @Override
   public final void zza(String value) {
      this.delegate.zzb(value);
   }

   @Override
   public final void zza(Bundle bundle) {
      this.delegate.zza(bundle);
   }

   @Override
   public final List<Bundle> zza(String first, String second) {
      return this.delegate.zzb(first, second);
   }

   @Override
   public final Object zza(int type) {
      return this.delegate.zza(type);
   }
}
