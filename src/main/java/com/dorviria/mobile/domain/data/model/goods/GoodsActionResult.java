/*
 * Mutable action description with an int type, a string value, a fixed useDefault flag and a
 * nested GoodsExtraValueResult, Parcelable for Android. The nested object is written inline by
 * calling its own writeToParcel, and CREATOR reads it by calling GoodsExtraValueResult.CREATOR
 * directly, with no class name or null marker in between. The field order type, value, flag, extra
 * must therefore match on both sides.
 */
package com.dorviria.mobile.domain.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GoodsActionResult implements Parcelable {
  private int actionType;
  private String actionValue;
  private final boolean useDefault;
  private final GoodsExtraValueResult extraValue;

  public static final Creator<GoodsActionResult> CREATOR = new Creator<GoodsActionResult>() {
     public GoodsActionResult createFromParcel(Parcel in) {
        // Java evaluates the arguments left to right, which keeps the reads in write order.
        return new GoodsActionResult(in.readInt(), in.readString(), in.readInt() != 0, GoodsExtraValueResult.CREATOR.createFromParcel(in));
     }

     public GoodsActionResult[] newArray(int size) {
        return new GoodsActionResult[size];
     }
  };

  public int describeContents() {
     return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
     parcel.writeInt(this.actionType);
     parcel.writeString(this.actionValue);
     parcel.writeInt(this.useDefault ? 1 : 0);
     // extraValue must be non-null here, because its method is called without a check.
     this.extraValue.writeToParcel(parcel, flags);
  }

  public final int getActionType() {
     return this.actionType;
  }

  public final void setActionType(int actionType) {
     this.actionType = actionType;
  }

  public final String getActionValue() {
     return this.actionValue;
  }

  public final void setActionValue(String actionValue) {
     this.actionValue = actionValue;
  }

  public final boolean getUseDefault() {
     return this.useDefault;
  }

  public final GoodsExtraValueResult getExtraValue() {
     return this.extraValue;
  }

  // Each set bit in mask replaces the matching argument with its default value.
  public GoodsActionResult(int actionType, String actionValue, boolean useDefault, GoodsExtraValueResult extraValue, int mask, DefaultConstructorMarker marker) {
     // Example: mask 15 gives type 0, value "", useDefault false and a fresh
     // GoodsExtraValueResult, so the no-argument constructor never leaves extraValue null.
     this((mask & 1) != 0 ? 0 : actionType,
             (mask & 2) != 0 ? "" : actionValue,
             (mask & 4) != 0 ? false : useDefault,
             (mask & 8) != 0 ? new GoodsExtraValueResult() : extraValue);
  }

  public GoodsActionResult() {
     this(0, null, false, null, 15, null);
  }

  public GoodsActionResult(int actionType, String actionValue, boolean useDefault, GoodsExtraValueResult extraValue) {
     super();
     this.actionType = actionType;
     this.actionValue = actionValue;
     this.useDefault = useDefault;
     this.extraValue = extraValue;
  }
}
