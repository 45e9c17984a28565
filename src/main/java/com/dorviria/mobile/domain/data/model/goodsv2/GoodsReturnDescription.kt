/*
 * Carries one HTML string between Android components as a Parcelable; the parcel holds just that
 * string, written and read back in one step.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class GoodsReturnDescription(val htmlText: String = "") : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(htmlText)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsReturnDescription> = object : Parcelable.Creator<GoodsReturnDescription> {
            // A null string read from the parcel becomes empty, so htmlText stays non-null as its
            // default promises.
            override fun createFromParcel(source: Parcel): GoodsReturnDescription = GoodsReturnDescription(source.readString() ?: "")
            override fun newArray(size: Int): Array<GoodsReturnDescription?> = arrayOfNulls(size)
        }
    }
}
