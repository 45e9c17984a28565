/*
 * Writes and reads nullable dates and enums on a Parcel, so each read must follow its matching
 * write, in the same order.
 */
package app.util;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

public final class ParcelUtil {

    @Nullable
    public static Date readDate(@NonNull Parcel parcel) {
        long timeInMillis = parcel.readLong();
        // -1 marks a null date, so a Date whose time is exactly -1 ms also reads back as null.
        return timeInMillis == -1 ? null : new Date(timeInMillis);
    }

    public static void writeDate(@NonNull Parcel parcel, @Nullable Date date) {
        parcel.writeLong(date == null ? -1 : date.getTime());
    }

    @SuppressWarnings("rawtypes")
    public static <T extends Enum> void writeEnum(@NonNull Parcel parcel, @Nullable T em) {
        parcel.writeString(em == null ? null : em.name());
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T extends Enum<T>> T readEnum(@NonNull Parcel parcel, @NonNull Class<T> clazz) {
        String name = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the written name is not a constant of
        // clazz.
        return name != null ? Enum.valueOf(clazz, name) : null;
    }
}
