/*
 * Holds one notification's id, message, link and send time as strings and flattens them into an
 * Android Parcel, so writeToParcel and CREATOR must handle the four fields in the same order.
 */
package com.dorviria.mobile.domain.data.model.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Gson fills time from the JSON key send_time, while the other fields map by their own names.
 */
data class NotificationBasic(
        var id: String = "",
        var message: String = "",
        var link: String = "",
        @SerializedName("send_time") var time: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(message)
        writeString(link)
        writeString(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationBasic> = object : Parcelable.Creator<NotificationBasic> {
            override fun createFromParcel(source: Parcel): NotificationBasic {
                // Each field is a non-null string when written, so each read, taken in write
                // order, yields the value the !! expects.
                return NotificationBasic(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<NotificationBasic?> {
                return arrayOfNulls(size)
            }
        }
    }
}
