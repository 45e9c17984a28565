/*
 * Carries a list of video channels, each with an id, a name and a status, and copies it through a
 * Parcel. The outer writeToParcel writes a presence flag, then the list size and each
 * DetailParameter record. createFromParcel reads the flag and rebuilds one entry for each counted
 * record with DetailParameter.CREATOR. The nested class writes its three strings in a fixed order,
 * and its reader depends on that order.
 */
package com.dorviria.mobile.domain.data.model.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult

data class VideoChannelsResult(
    var channel: List<DetailParameter>? = null
) : CommonBasicResult() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The let block ends with forEach, which returns Unit rather than null, so the elvis
            // branch that writes 0 runs only when channel itself is null.
            channel?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(this, flags)
                }
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoChannelsResult> {
        override fun createFromParcel(parcel: Parcel): VideoChannelsResult {
            return VideoChannelsResult(
                parcel.run {
                    // A 0 flag restores a null channel list, which stays distinct from an empty
                    // list written as 1 followed by size 0.
                    if (readInt() == 0) {
                        null
                    } else {
                        val list = arrayListOf<DetailParameter>()
                        // The size read here is the count written after the flag, and each call
                        // reads one DetailParameter record.
                        repeat(readInt()) {
                            list.add(DetailParameter.CREATOR.createFromParcel(this))
                        }
                        list
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<VideoChannelsResult?> {
            return arrayOfNulls(size)
        }
    }

    data class DetailParameter(
        @SerializedName("CHANNEL_ID")
        var channelId: String? = "",
        @SerializedName("CHANNEL_NAME")
        var channelName: String? = "",
        @SerializedName("CHANNEL_STATUS")
        var channelStatus: String? = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                // writeString and readString keep null values, so a missing channel field comes
                // back as null and not as an empty string.
                writeString(channelId)
                writeString(channelName)
                writeString(channelStatus)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DetailParameter> {
            override fun createFromParcel(parcel: Parcel): DetailParameter {
                return DetailParameter(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DetailParameter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
