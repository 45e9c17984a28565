/*
 * Carries one product entry as strings plus a nested action, and makes it Parcelable so it can
 * cross Android component boundaries. writeToParcel writes the thirteen strings in declaration
 * order and then lets the action write itself; CREATOR reads them back in that same order. Both
 * sides must change together, or values land in the wrong fields.
 */
package com.dorviria.mobile.domain.data.model.syteNor

import android.os.Parcel
import android.os.Parcelable

data class SyteNorInfoResult(
        var seq: String = "",
        var imgUrl: String = "",
        var goodsName: String = "",
        var goodsSubName: String = "",
        var goodsPriceDiscount: String = "",
        var goodsPrice: String = "",
        var goodsStock: String = "",
        var goodsCode: String = "",
        var rating: String = "",
        var commentNumber: String = "",
        var isTracked: String = "",
        var player: String = "",
        var liveLink: String = "",
        var action: SyteNorActionResult = SyteNorActionResult()
) : Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static Java field, which the Android Parcelable mechanism looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SyteNorInfoResult> = object : Parcelable.Creator<SyteNorInfoResult> {
            // Reads are positional; a null string read back becomes "", so a round trip never
            // yields nulls.
            override fun createFromParcel(parcel: Parcel): SyteNorInfoResult = SyteNorInfoResult(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    SyteNorActionResult.CREATOR.createFromParcel(parcel))

            // Returns an array of nulls to be filled by the caller.
            override fun newArray(size: Int): Array<SyteNorInfoResult?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(seq)
        writeString(imgUrl)
        writeString(goodsName)
        writeString(goodsSubName)
        writeString(goodsPriceDiscount)
        writeString(goodsPrice)
        writeString(goodsStock)
        writeString(goodsCode)
        writeString(rating)
        writeString(commentNumber)
        writeString(isTracked)
        writeString(player)
        writeString(liveLink)
        // The action goes last, so its CREATOR reads it only after all thirteen strings.
        action.writeToParcel(parcel, flags)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0
}
