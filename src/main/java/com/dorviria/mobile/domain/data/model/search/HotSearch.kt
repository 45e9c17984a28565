/*
 * Pairs a nullable integer type with nullable text and flattens both into an Android Parcel.
 */
package com.dorviria.mobile.domain.data.model.search

import android.os.Parcel
import android.os.Parcelable

data class HotSearch(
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

  companion object CREATOR : Parcelable.Creator<HotSearch> {
    /**
     * For a null type only 0 is written, so the flag check must come first and the type is read
     * only after a 1; otherwise the text would be read from the wrong position.
     */
    override fun createFromParcel(parcel: Parcel): HotSearch {
      return HotSearch(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<HotSearch?> {
      return arrayOfNulls(size)
    }
  }
}
