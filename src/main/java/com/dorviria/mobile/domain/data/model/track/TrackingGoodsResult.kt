/*
 * Holds a tracked-goods response (a count, a list of goods entries and a message id) and copies it
 * through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the same sequence of
 * values: an int flag for the count, then an int flag for the list followed by its size and each
 * TrackingGoodInfo record, then the message string.
 */
package com.dorviria.mobile.domain.data.model.track

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorviria.mobile.domain.data.model.common.BaseResult

data class TrackingGoodsResult(
    val totalTrackCount: Int? = 0,
    @SerializedName("goodsTrackList")
    val trackingGoodsList: List<TrackingGoodInfo>? = emptyList(),
    @SerializedName("MOMOMSGID")
    val momoMsgId: String? = ""
) : BaseResult() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (totalTrackCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(totalTrackCount)
            }
            if (trackingGoodsList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // For a list of two goods the stream holds 1, 2 and then the two TrackingGoodInfo
                // records one after another.
                writeInt(trackingGoodsList.size)
                trackingGoodsList.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            // writeString can store null by itself, so the message id needs no presence flag.
            writeString(momoMsgId)
        }
    }

    companion object CREATOR : Parcelable.Creator<TrackingGoodsResult> {

        override fun createFromParcel(parcel: Parcel): TrackingGoodsResult {
            // Each nullable value is preceded by a presence flag (0 = null)
            val totalID = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            // An empty list is written as flag 1 and size 0, so it comes back as an empty list,
            // while a 0 flag restores null.
            val goodsTrackList = if (parcel.readInt() != 0) {
                arrayListOf<TrackingGoodInfo>().apply {
                    TrackingGoodInfo.CREATOR.run {
                        // The count read here is the size written before the items, and each
                        // createFromParcel call moves the parcel past exactly one record.
                        repeat(parcel.readInt()) {
                            add(createFromParcel(parcel))
                        }
                    }
                }
            } else {
                null
            }
            val mompMsgID = parcel.readString()
            return TrackingGoodsResult(totalID, goodsTrackList, mompMsgID)
        }

        override fun newArray(size: Int): Array<out TrackingGoodsResult?> = arrayOfNulls(size)

    }
}
