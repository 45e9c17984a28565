/*
 * Carries an app version, a device type and a platform string, all non-null, and moves them across
 * Android Parcels. The constructor takes deviceType first, unlike the field declaration order, and
 * the parcel format follows the constructor: deviceType, appVersion, platform. The no-argument
 * constructor fills all three with empty strings.
 */
package com.dorviria.mobile.domain.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GetVersionParams implements Parcelable {
    private final String appVersion;
    private final String deviceType;
    private final String platform;

    public static final Parcelable.Creator<GetVersionParams> CREATOR = new Parcelable.Creator<GetVersionParams>() {
        @Override
        public final GetVersionParams createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the three strings in writeToParcel's order so each lands in its matching
            // constructor parameter; swapping two reads would silently exchange values, since all
            // three share one type.
            return new GetVersionParams(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final GetVersionParams[] newArray(int size) {
            return new GetVersionParams[size];
        }
    };

    public GetVersionParams(String deviceType, String appVersion, String platform) {
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(platform, "platform");
        this.deviceType = deviceType;
        this.appVersion = appVersion;
        this.platform = platform;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final String getDeviceType() {
        return deviceType;
    }

    public final String getPlatform() {
        return platform;
    }

    public GetVersionParams(String deviceType, String appVersion, String platform, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set mask bit replaces one argument with an empty string: 1 for deviceType, 2 for
        // appVersion, 4 for platform. The no-argument constructor passes 7, so all three are
        // replaced.
        this((mask & 1) != 0 ? "" : deviceType, (mask & 2) != 0 ? "" : appVersion, (mask & 4) != 0 ? "" : platform);
    }

    public GetVersionParams() {
        this(null, null, null, 7, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(deviceType);
        out.writeString(appVersion);
        out.writeString(platform);
    }
}
