/*
 * Holds a badge request's outcome fields, meaning success, code, message and exception text, plus
 * an optional BadgeItemResult from the JSON key badge. Parcelling writes the four strings, then a
 * 0/1 presence flag, then the item's strings, and CREATOR reads that same sequence.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BadgeRootResult (
        var success: String = "",
        var resultCode: String = "",
        var resultMessage: String = "",
        var resultException: String = "",
        @SerializedName("badge") val badgeItemResult: BadgeItemResult? = null
        ): Parcelable{
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(success)
                parcel.writeString(resultCode)
                parcel.writeString(resultMessage)
                parcel.writeString(resultException)

                if(null == badgeItemResult){
                        parcel.writeInt(0)
                }
                else {
                        parcel.writeInt(1)
                        badgeItemResult.writeToParcel(parcel, flags)
                }
        }

        companion object CREATOR : Parcelable.Creator<BadgeRootResult> {
                /**
                 * The !! checks hold for parcels made by writeToParcel, because those four fields
                 * are non-null, but a parcel with a null string in those slots throws a
                 * NullPointerException.
                 */
                override fun createFromParcel(parcel: Parcel): BadgeRootResult = BadgeRootResult(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else BadgeItemResult.CREATOR.createFromParcel(parcel))
                override fun newArray(size: Int): Array<BadgeRootResult?> = arrayOfNulls(size)
        }
}
