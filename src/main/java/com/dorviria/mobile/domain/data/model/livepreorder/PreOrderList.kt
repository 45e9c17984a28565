/*
 * Holds one pre-order or live entry as flat string fields that Gson fills from JSON and that
 * Android can pass between components as a Parcelable. writeToParcel writes the 22 fields in
 * sequence, and CREATOR.createFromParcel reads them back by position into the constructor, so both
 * lists must keep the same field order.
 */
package com.dorviria.mobile.domain.data.model.livepreorder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreOrderList(
        var type: String? = "",
        var liveTitle: String? = "",
        @SerializedName("isLive")
        var IsLive: String? = "",
        var videoUrl: String? = "",
        var player: String? = "",
        var goodsUrl: String? = "",
        var goodsImage: String? = "",
        @SerializedName("isTrack")
        var IsTrack: String? = "",
        var goodsName: String? = "",
        var goodsPrice: String? = "",
        var goodsCode: String? = "",
        var isFuture: String? = "",
        var startTime: String? = "",
        var oldPrice: String? = "",
        var newPrice: String? = "",
        var timeRange: String? = "",
        var discount: String? = "",
        var channel: String? = "",
        var serverTime: String? = "",
        var endTime: String = "",
        var notify: String? = "",
        @SerializedName("isRecommend")
        var IsRecommend: String? = ""
) : Parcelable {

    /**
     * endTime is written from a non-null property, so parcels made here never hold null in its
     * slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(liveTitle)
        parcel.writeString(IsLive)
        parcel.writeString(videoUrl)
        parcel.writeString(player)
        parcel.writeString(goodsUrl)
        parcel.writeString(goodsImage)
        parcel.writeString(IsTrack)
        parcel.writeString(goodsName)
        parcel.writeString(goodsPrice)
        parcel.writeString(goodsCode)
        parcel.writeString(isFuture)
        parcel.writeString(startTime)
        parcel.writeString(oldPrice)
        parcel.writeString(newPrice)
        parcel.writeString(timeRange)
        parcel.writeString(discount)
        parcel.writeString(channel)
        parcel.writeString(serverTime)
        parcel.writeString(endTime)
        parcel.writeString(notify)
        parcel.writeString(IsRecommend)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreOrderList> {
        override fun createFromParcel(parcel: Parcel): PreOrderList {
            // The reads run in the same order as the writes. The 20th value goes to endTime, and
            // its !! throws if that slot holds null.
            return PreOrderList(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Lets the platform allocate typed arrays for parcelled lists of entries.
         */
        override fun newArray(size: Int): Array<PreOrderList?> {
            return arrayOfNulls(size)
        }
    }
}
