/*
 * Holds a device ID and an integer platform code and moves them across Android Parcels.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, string then int. The
 * no-argument constructor yields an empty ID and platform 0.
 */
package com.dorviria.mobile.domain.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DailyLoginParams implements Parcelable {
    private final String deviceID;
    private final int platform;

    public static final Parcelable.Creator<DailyLoginParams> CREATOR = new Parcelable.Creator<DailyLoginParams>() {
        @Override
        public final DailyLoginParams createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the order writeToParcel wrote, string then int; a null string read here
            // fails the constructor's non-null check.
            return new DailyLoginParams(parcel.readString(), parcel.readInt());
        }

        @Override
        public final DailyLoginParams[] newArray(int size) {
            return new DailyLoginParams[size];
        }
    };

    public DailyLoginParams(String deviceID, int platform) {
        Intrinsics.checkNotNullParameter(deviceID, "deviceID");
        this.deviceID = deviceID;
        this.platform = platform;
    }

    public final String getDeviceID() {
        return deviceID;
    }

    public final int getPlatform() {
        return platform;
    }

    public DailyLoginParams(String deviceID, int platform, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 1 swaps deviceID for an empty string and bit 2 swaps platform for 0, so the
        // no-argument constructor's mask 3 replaces both.
        this((mask & 1) != 0 ? "" : deviceID, (mask & 2) != 0 ? 0 : platform);
    }

    public DailyLoginParams() {
        this(null, 0, 3, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(deviceID);
        out.writeInt(platform);
    }
}
