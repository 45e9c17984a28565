/*
 * Carries a nullable integer type and nullable text through an Android Parcel, in the same layout
 * HotSearch uses.
 */
package com.dorviria.mobile.domain.data.model.search

import android.os.Parcel
import android.os.Parcelable

data class History(
  var type: Int? = 0,
  var text: String? = "",
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A leading 0 marks a null type, 1 is followed by the value
    val type = type
    if (type == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(type)
    }
    parcel.writeString(text)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<History> {
    /**
     * Kotlin evaluates the arguments left to right, so the reads follow the write order: type 3
     * with text "a" is written as 1, 3, "a" and read back as flag, type, text.
     */
    override fun createFromParcel(parcel: Parcel): History {
      return History(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<History?> {
      return arrayOfNulls(size)
    }
  }
}
