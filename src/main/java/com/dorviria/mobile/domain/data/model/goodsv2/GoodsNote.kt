/*
 * Holds an integer type (default -1) plus HTML text and plain text, and writes them to an Android
 * Parcel as one int followed by two strings.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class GoodsNote(
    val type: Int = -1,
    val htmlText: String = "",
    val text: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(htmlText)
        out.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<GoodsNote> {
        override fun createFromParcel(parcel: Parcel): GoodsNote {
            // The int has to be read first and the strings in writeToParcel's order, or the values
            // end up in the wrong fields.
            val type = parcel.readInt()
            val htmlText = parcel.readString()!!
            val text = parcel.readString()!!
            return GoodsNote(type, htmlText, text)
        }

        override fun newArray(size: Int): Array<GoodsNote?> {
            return arrayOfNulls(size)
        }
    }
}
