/*
 * Carries the four string fields of a track-event request and flattens them into an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * host, goodsCode, custNo, isTrack.
 */
package com.dorviria.mobile.domain.data.model.track

import android.os.Parcel
import android.os.Parcelable

data class PostTrackEventParams(
        var host: String = "tvapp",
        var goodsCode: String = "",
        var custNo: String = "",
        var isTrack: String = "false"
) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(host)
                parcel.writeString(goodsCode)
                parcel.writeString(custNo)
                parcel.writeString(isTrack)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<PostTrackEventParams> {
                override fun createFromParcel(parcel: Parcel): PostTrackEventParams {
                        // The fields are read back in write order. All four properties are
                        // non-null, so a parcel written by writeToParcel never holds a null string
                        // for the !! assertions to hit.
                        return PostTrackEventParams(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!
                        )
                }

                override fun newArray(size: Int): Array<PostTrackEventParams?> {
                        return arrayOfNulls(size)
                }
        }
}
