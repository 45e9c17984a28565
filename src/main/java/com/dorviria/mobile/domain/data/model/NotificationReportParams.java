/*
 * Bundles one notification report and moves it across Android Parcels: a device ID, device and
 * platform codes, a long report time, a message ID, a status code and a push token. The three
 * strings must be non-null; the ints and the long are unchecked. The parcel layout follows
 * constructor parameter order rather than field declaration order, and createFromParcel and
 * writeToParcel must both keep it. The no-argument constructor yields empty strings and zeros.
 */
package com.dorviria.mobile.domain.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationReportParams implements Parcelable {
    private final int device;
    private final String deviceID;
    private final String msg_id;
    private final int platform;
    private final String pushToken;
    private final long reportTime;
    private final int status;

    public static final Parcelable.Creator<NotificationReportParams> CREATOR = new Parcelable.Creator<NotificationReportParams>() {
        @Override
        public final NotificationReportParams createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Seven reads in constructor order: string, int, int, long, string, int, string. Each
            // typed read must line up with the matching write, or every later value is read from
            // the wrong offset.
            return new NotificationReportParams(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readInt(), parcel.readString());
        }

        @Override
        public final NotificationReportParams[] newArray(int size) {
            return new NotificationReportParams[size];
        }
    };

    public NotificationReportParams(String deviceID, int device, int platform, long reportTime, String msg_id, int status, String pushToken) {
        Intrinsics.checkNotNullParameter(deviceID, "deviceID");
        Intrinsics.checkNotNullParameter(msg_id, "msg_id");
        Intrinsics.checkNotNullParameter(pushToken, "pushToken");
        this.deviceID = deviceID;
        this.device = device;
        this.platform = platform;
        this.reportTime = reportTime;
        this.msg_id = msg_id;
        this.status = status;
        this.pushToken = pushToken;
    }

    public final int getDevice() {
        return device;
    }

    public final String getDeviceID() {
        return deviceID;
    }

    public final String getMsg_id() {
        return msg_id;
    }

    public final int getPlatform() {
        return platform;
    }

    public final String getPushToken() {
        return pushToken;
    }

    public final long getReportTime() {
        return reportTime;
    }

    public final int getStatus() {
        return status;
    }

    public NotificationReportParams(String deviceID, int device, int platform, long reportTime, String msg_id, int status, String pushToken, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits map to the parameters in order, 1 for deviceID up to 64 for pushToken. For
        // example, mask 40 (8 + 32) resets reportTime to 0L and status to 0 and keeps the rest.
        // The no-argument constructor passes 127, which sets all seven bits.
        this((mask & 1) != 0 ? "" : deviceID, (mask & 2) != 0 ? 0 : device, (mask & 4) != 0 ? 0 : platform, (mask & 8) != 0 ? 0L : reportTime, (mask & 16) != 0 ? "" : msg_id, (mask & 32) != 0 ? 0 : status, (mask & 64) != 0 ? "" : pushToken);
    }

    public NotificationReportParams() {
        this(null, 0, 0, 0L, null, 0, null, 127, null);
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
        out.writeLong(reportTime);
        out.writeString(msg_id);
        out.writeInt(status);
        out.writeString(pushToken);
    }
}
