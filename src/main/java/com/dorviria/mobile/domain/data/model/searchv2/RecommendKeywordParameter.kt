/*
 * Holds a mutable size and keyword and parcels them as an int followed by a string.
 */
package com.dorviria.mobile.domain.data.model.searchv2

import android.os.Parcel
import android.os.Parcelable

data class RecommendKeywordParameter(
    var size: Int = 0,
    var keyword: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendKeywordParameter> {
            override fun newArray(size: Int): Array<RecommendKeywordParameter?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): RecommendKeywordParameter = with(source) {
                // keyword is a non-null String, so writeToParcel never writes null and the !!
                // holds for parcels it produced. A null string in the parcel throws
                // NullPointerException here.
                RecommendKeywordParameter(
                    size = readInt(),
                    keyword = readString()!!
                )
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(size)
            writeString(keyword)
        }
    }
}
