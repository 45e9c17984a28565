/*
 * Holds a nullable integer type and an empty flag that Gson fills from the JSON key
 * isEmptyHistory, and moves both through an Android Parcel. writeToParcel and createFromParcel
 * must keep the same field order.
 */
package com.dorviria.mobile.domain.data.model.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Header(
  var type: Int? = 0,
  @SerializedName("isEmptyHistory")
  var isEmpty: Boolean = true,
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
    // The Boolean travels as an int, 1 for true and 0 for false, and on reading any nonzero value
    // counts as true.
    parcel.writeInt(if (isEmpty) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Header> {
    override fun createFromParcel(parcel: Parcel): Header {
      return Header(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<Header?> {
      return arrayOfNulls(size)
    }
  }
}
