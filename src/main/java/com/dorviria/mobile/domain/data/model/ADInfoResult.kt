/*
 * Holds one ad's ten string settings, such as its time window, frequency and display values, image
 * URLs and action, and moves them through a Parcel. writeToParcel and CREATOR walk the fields in
 * one fixed order, so adding or moving a field means changing both.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable

data class ADInfoResult (
        val adID: String? = "",
        val startTime: String? = "",
        val endTime: String? = "",
        val currentTime: String? = "",
        val frequenceMinute: String? = "",
        val displaySecond: String? = "",
        val adPicUrl: String? = "",
        val actionType: String? = "",
        val actionValue: String? = "",
        val adPicUrlAndroid: String? = ""
) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Each field is written as a string in constructor order, and a null field is written as a
         * null string, so it comes back null, not as the empty default.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(adID)
                parcel.writeString(startTime)
                parcel.writeString(endTime)
                parcel.writeString(currentTime)
                parcel.writeString(frequenceMinute)
                parcel.writeString(displaySecond)
                parcel.writeString(adPicUrl)
                parcel.writeString(actionType)
                parcel.writeString(actionValue)
                parcel.writeString(adPicUrlAndroid)
        }
        companion object CREATOR : Parcelable.Creator<ADInfoResult> {
                /**
                 * The read is positional: the fifth string becomes frequenceMinute and the tenth
                 * becomes adPicUrlAndroid, matching the write order above.
                 */
                override fun createFromParcel(parcel: Parcel): ADInfoResult = ADInfoResult(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
                override fun newArray(size: Int): Array<ADInfoResult?> = arrayOfNulls(size)
        }
}
