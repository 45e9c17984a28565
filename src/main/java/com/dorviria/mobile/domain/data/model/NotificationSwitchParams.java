/*
 * Describes a per-device notification switch and moves it across Android Parcels: a device ID,
 * device, platform and push type codes, and whether receiving is allowed. allowReceive travels as
 * an int, 1 or 0, and any non-zero int reads back as true. The defaults are an empty ID, zeros for
 * the codes, and allowReceive true.
 */
package com.dorviria.mobile.domain.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSwitchParams implements Parcelable {
    private final boolean allowReceive;
    private final int device;
    private final String deviceID;
    private final int platform;
    private final int pushType;

    public static final Parcelable.Creator<NotificationSwitchParams> CREATOR = new Parcelable.Creator<NotificationSwitchParams>() {
        @Override
        public final NotificationSwitchParams createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            NotificationSwitchParams notificationSwitchParams;
            // The last int becomes the boolean: 0 gives false, while 1 or any other value gives
            // true.
            notificationSwitchParams = new NotificationSwitchParams(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
            return notificationSwitchParams;

        }

        @Override
        public final NotificationSwitchParams[] newArray(int size) {
            return new NotificationSwitchParams[size];
        }
    };

    public NotificationSwitchParams(String deviceID, int device, int platform, int pushType, boolean allowReceive) {
        Intrinsics.checkNotNullParameter(deviceID, "deviceID");
        this.deviceID = deviceID;
        this.device = device;
        this.platform = platform;
        this.pushType = pushType;
        this.allowReceive = allowReceive;
    }

    public final boolean getAllowReceive() {
        return allowReceive;
    }

    public final int getDevice() {
        return device;
    }

    public final String getDeviceID() {
        return deviceID;
    }

    public final int getPlatform() {
        return platform;
    }

    public final int getPushType() {
        return pushType;
    }

    public NotificationSwitchParams(String deviceID, int device, int platform, int pushType, boolean allowReceive, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 16 sets allowReceive to true, not false. So the no-argument constructor's mask 31
        // (all five bits) yields true even though it passes false. Bits 1, 2, 4 and 8 reset
        // deviceID to an empty string and the three ints to 0.
        this((mask & 1) != 0 ? "" : deviceID, (mask & 2) != 0 ? 0 : device, (mask & 4) != 0 ? 0 : platform, (mask & 8) != 0 ? 0 : pushType, (mask & 16) != 0 ? true : allowReceive);
    }

    public NotificationSwitchParams() {
        this(null, 0, 0, 0, false, 31, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(deviceID);
        out.writeInt(device);
        out.writeInt(platform);
        out.writeInt(pushType);
        // Writes 1 for true and 0 for false, matching the non-zero test in createFromParcel.
        out.writeInt(allowReceive ? 1 : 0);
    }
}
