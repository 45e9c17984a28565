/*
 * Holds a push message read from JSON through Gson's short keys and also passed across Android
 * Parcels: an ID, a group, an integer type, data, a title and alert text. Only the ID is mutable,
 * through setId, which like the constructor rejects null. The parcel order is id, group, type,
 * data, title, alert; it matches the constructor, not the field declaration order. The no-argument
 * constructor sets every string to empty and the type to 0.
 */
package com.dorviria.mobile.domain.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PushMpnsResult implements Parcelable {
    /**
     * Gson maps each JSON key in these annotations to the field below, so a JSON object's key mid
     * fills id and key mtype fills messageType. The Java field names play no part in the JSON.
     */
    @SerializedName("alert")
    private final String alert;
    @SerializedName("mid")
    private String id;
    @SerializedName("md")
    private final String messageData;
    @SerializedName("mg")
    private final String messageGroup;
    @SerializedName("mt")
    private final String messageTitle;
    @SerializedName("mtype")
    private final int messageType;

    public static final Parcelable.Creator<PushMpnsResult> CREATOR = new Parcelable.Creator<PushMpnsResult>() {
        @Override
        public final PushMpnsResult createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads two strings, an int, then three strings, in the same order writeToParcel
            // writes them.
            return new PushMpnsResult(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final PushMpnsResult[] newArray(int size) {
            return new PushMpnsResult[size];
        }
    };

    public PushMpnsResult(String id, String messageGroup, int messageType, String messageData, String messageTitle, String alert) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(messageGroup, "messageGroup");
        Intrinsics.checkNotNullParameter(messageData, "messageData");
        Intrinsics.checkNotNullParameter(messageTitle, "messageTitle");
        Intrinsics.checkNotNullParameter(alert, "alert");
        this.id = id;
        this.messageGroup = messageGroup;
        this.messageType = messageType;
        this.messageData = messageData;
        this.messageTitle = messageTitle;
        this.alert = alert;
    }

    public final String getAlert() {
        return alert;
    }

    public final String getId() {
        return id;
    }

    public final String getMessageData() {
        return messageData;
    }

    public final String getMessageGroup() {
        return messageGroup;
    }

    public final String getMessageTitle() {
        return messageTitle;
    }

    public final int getMessageType() {
        return messageType;
    }

    public final void setId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.id = str;
    }

    public PushMpnsResult(String id, String messageGroup, int messageType, String messageData, String messageTitle, String alert, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 8, 16 and 32 replace id, messageGroup, messageData, messageTitle and alert
        // with empty strings, and bit 4 sets messageType to 0. The no-argument constructor passes
        // 63, which sets all six bits.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : messageGroup, (mask & 4) != 0 ? 0 : messageType, (mask & 8) != 0 ? "" : messageData, (mask & 16) != 0 ? "" : messageTitle, (mask & 32) != 0 ? "" : alert);
    }

    public PushMpnsResult() {
        this(null, null, 0, null, null, null, 63, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(id);
        out.writeString(messageGroup);
        out.writeInt(messageType);
        out.writeString(messageData);
        out.writeString(messageTitle);
        out.writeString(alert);
    }
}
