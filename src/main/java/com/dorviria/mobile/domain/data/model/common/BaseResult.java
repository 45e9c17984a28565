/*
 * Immutable result holder with a nullable success flag and three strings, made Parcelable so it
 * can travel in Android Parcels. writeToParcel writes a presence int, then the flag, then
 * resultCode, resultMessage and resultException, and CREATOR reads them back in exactly that
 * order, so both sides must change together. The no-argument constructor runs through the mask
 * constructor with every bit set, so it yields false and three empty strings, not nulls.
 */
package com.dorviria.mobile.domain.data.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseResult implements Parcelable {
  private final Boolean success;
  private final String resultCode;
  private final String resultMessage;
  private final String resultException;

  public static final Creator<BaseResult> CREATOR = new Creator<BaseResult>() {
     public BaseResult createFromParcel(Parcel in) {
        // A leading 0 means the flag was null and no second int follows; otherwise the next int is
        // the value, with 0 read as false.
        Boolean success = in.readInt() == 0 ? null : in.readInt() != 0;
        return new BaseResult(success, in.readString(), in.readString(), in.readString());
     }

     public BaseResult[] newArray(int size) {
        return new BaseResult[size];
     }
  };

  public int describeContents() {
     return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
     Boolean success = this.success;
     if (success != null) {
        parcel.writeInt(1);
        parcel.writeInt(success ? 1 : 0);
     } else {
        parcel.writeInt(0);
     }

     parcel.writeString(this.resultCode);
     parcel.writeString(this.resultMessage);
     parcel.writeString(this.resultException);
  }

  public final Boolean getSuccess() {
     return this.success;
  }

  public final String getResultCode() {
     return this.resultCode;
  }

  public final String getResultMessage() {
     return this.resultMessage;
  }

  public final String getResultException() {
     return this.resultException;
  }

  // Each set bit in mask replaces the matching argument with its default value.
  public BaseResult(Boolean success, String resultCode, String resultMessage, String resultException, int mask, DefaultConstructorMarker marker) {
     // Example: mask 15 (binary 1111) gives false, "", "", ""; mask 2 replaces only resultCode.
     // The marker is never read.
     this((mask & 1) != 0 ? Boolean.valueOf(false) : success,
             (mask & 2) != 0 ? "" : resultCode,
             (mask & 4) != 0 ? "" : resultMessage,
             (mask & 8) != 0 ? "" : resultException);
  }

  public BaseResult() {
     this(null, null, null, null, 15, null);
  }

  public BaseResult(Boolean success, String resultCode, String resultMessage, String resultException) {
     super();
     this.success = success;
     this.resultCode = resultCode;
     this.resultMessage = resultMessage;
     this.resultException = resultException;
  }
}
