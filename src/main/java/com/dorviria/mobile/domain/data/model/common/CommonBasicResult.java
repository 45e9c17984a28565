/*
 * Mutable counterpart of the same result shape: a nullable success flag plus code, message and
 * exception strings, readable from JSON through Gson and copyable through Android Parcels. The
 * parcel layout matches BaseResult's: a presence int for the flag, its value when present, then
 * the three strings, which CREATOR reads back in the same order. Setters let callers fill or
 * change any field after construction, and the no-argument constructor starts from false and empty
 * strings.
 */
package com.dorviria.mobile.domain.data.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class CommonBasicResult implements Parcelable {
  /**
   * Gson maps the JSON key "success" to this field; the other fields keep their own names as keys.
   */
  @SerializedName("success")
  private Boolean isSuccess;
  private String resultCode;
  private String resultMessage;
  private String resultException;

  public static final Creator<CommonBasicResult> CREATOR = new Creator<CommonBasicResult>() {
     public CommonBasicResult createFromParcel(Parcel in) {
        // Null is encoded as a single 0, true as 1 then 1, and false as 1 then 0.
        Boolean success = in.readInt() == 0 ? null : in.readInt() != 0;
        return new CommonBasicResult(success, in.readString(), in.readString(), in.readString());
     }

     public CommonBasicResult[] newArray(int size) {
        return new CommonBasicResult[size];
     }
  };

  public int describeContents() {
     return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
     Boolean success = this.isSuccess;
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

  public final Boolean isSuccess() {
     return this.isSuccess;
  }

  public final void setSuccess(Boolean isSuccess) {
     this.isSuccess = isSuccess;
  }

  public final String getResultCode() {
     return this.resultCode;
  }

  public final void setResultCode(String resultCode) {
     this.resultCode = resultCode;
  }

  public final String getResultMessage() {
     return this.resultMessage;
  }

  public final void setResultMessage(String resultMessage) {
     this.resultMessage = resultMessage;
  }

  public final String getResultException() {
     return this.resultException;
  }

  public final void setResultException(String resultException) {
     this.resultException = resultException;
  }

  // Each set bit in mask replaces the matching argument with its default value.
  public CommonBasicResult(Boolean isSuccess, String resultCode, String resultMessage, String resultException, int mask, DefaultConstructorMarker marker) {
     // Example: the no-argument constructor passes mask 15, so all four bits are set and the
     // result is false, "", "", "".
     this((mask & 1) != 0 ? Boolean.valueOf(false) : isSuccess,
             (mask & 2) != 0 ? "" : resultCode,
             (mask & 4) != 0 ? "" : resultMessage,
             (mask & 8) != 0 ? "" : resultException);
  }

  public CommonBasicResult() {
     this(null, null, null, null, 15, null);
  }

  public CommonBasicResult(Boolean isSuccess, String resultCode, String resultMessage, String resultException) {
     super();
     this.isSuccess = isSuccess;
     this.resultCode = resultCode;
     this.resultMessage = resultMessage;
     this.resultException = resultException;
  }
}
