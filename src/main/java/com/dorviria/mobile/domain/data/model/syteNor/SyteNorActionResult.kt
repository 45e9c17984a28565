/*
 * Parcelable action result carrying a type, a value and a default flag; writeToParcel and CREATOR
 * write and read them in the same fixed order.
 */
package com.dorviria.mobile.domain.data.model.syteNor

import android.os.Parcel
import android.os.Parcelable

data class SyteNorActionResult(
        var actionType :Int = 0,
        var actionValue :String = "",
        var useDefault :Boolean = false
):Parcelable{

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(actionType)
                parcel.writeString(actionValue)
                // The Boolean is stored as an int 1/0, and reading treats any nonzero value as
                // true.
                parcel.writeInt(if (useDefault) 1 else 0)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<SyteNorActionResult> {
                override fun createFromParcel(parcel: Parcel): SyteNorActionResult {
                        return SyteNorActionResult(
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<SyteNorActionResult?> {
                        return arrayOfNulls(size)
                }
        }
}
