/*
 * Bundles the string arguments of a video action and copies them through a Parcel. All ten fields
 * are written as strings in declaration order, and createFromParcel reads them back by position
 * into the constructor, so both sides must stay in step.
 */
package com.dorviria.mobile.domain.data.model.video

import android.os.Parcel
import android.os.Parcelable

data class VideoActParameter(
    var action: String = "",
    var channelId: String = "",
    var startIndex: String = "",
    var endIndex: String = "",
    var videoId: String = "",
    var videoLike: String = "",
    var goodsCode: String = "",
    var isTrack: String = "",
    var itemName: String = "",
    var itemCategory: String = ""
) : Parcelable {

    /**
     * Every value is a string, so moving one write without moving its matching read would not
     * fail: it would quietly put, for example, the video id into the channel id.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(channelId)
        parcel.writeString(startIndex)
        parcel.writeString(endIndex)
        parcel.writeString(videoId)
        parcel.writeString(videoLike)
        parcel.writeString(goodsCode)
        parcel.writeString(isTrack)
        parcel.writeString(itemName)
        parcel.writeString(itemCategory)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoActParameter> {
        override fun createFromParcel(parcel: Parcel): VideoActParameter {
            // The fields are non-null, so this class never writes a null string and the !! checks
            // hold for parcels it wrote itself; a parcel that holds a null string here throws on
            // read.
            return VideoActParameter(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoActParameter?> {
            return arrayOfNulls(size)
        }
    }
}
