/*
 * Notification message parsed from JSON by Gson and passed around as a Parcelable, holding an id,
 * text, link and send time. id, message and link have setters, while timeSend is final and is set
 * only in the constructors. The three strings go into the parcel as strings and the Date goes in
 * through Java serialization, and CREATOR reads them back in that same order.
 */
package com.dorviria.mobile.domain.data.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationMsg implements Parcelable {
  /**
   * Gson uses the JSON key "msg_id" for id, and "send_time" for timeSend below.
   */
  @SerializedName("msg_id")
  private String id;
  private String message;
  private String link;
  @SerializedName("send_time")
  private final Date timeSend;

  public static final Creator<NotificationMsg> CREATOR = new Creator<NotificationMsg>() {
     public NotificationMsg createFromParcel(Parcel in) {
        return new NotificationMsg(in.readString(), in.readString(), in.readString(), (Date)in.readSerializable());
     }

     public NotificationMsg[] newArray(int size) {
        return new NotificationMsg[size];
     }
  };

  public int describeContents() {
     return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
     parcel.writeString(this.id);
     parcel.writeString(this.message);
     parcel.writeString(this.link);
     parcel.writeSerializable(this.timeSend);
  }

  public final String getId() {
     return this.id;
  }

  public final void setId(String id) {
     this.id = id;
  }

  public final String getMessage() {
     return this.message;
  }

  public final void setMessage(String message) {
     this.message = message;
  }

  public final String getLink() {
     return this.link;
  }

  public final void setLink(String link) {
     this.link = link;
  }

  public final Date getTimeSend() {
     return this.timeSend;
  }

  // Each set bit in mask replaces the matching argument with its default value.
  public NotificationMsg(String id, String message, String link, Date timeSend, int mask, DefaultConstructorMarker marker) {
     // Only bits 1, 2 and 4 are checked, replacing id, message or link with ""; timeSend is passed
     // through unchanged whatever the mask.
     this((mask & 1) != 0 ? "" : id,
             (mask & 2) != 0 ? "" : message,
             (mask & 4) != 0 ? "" : link,
             timeSend);
  }

  public NotificationMsg(String id, String message, String link, Date timeSend) {
     super();
     this.id = id;
     this.message = message;
     this.link = link;
     this.timeSend = timeSend;
  }
}
