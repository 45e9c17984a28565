/*
 * Holds a category's name, code and goods count, all nullable strings, and round-trips them
 * through a Parcel in a fixed order.
 */
package com.dorviria.mobile.domain.data.model.search

import android.os.Parcel
import android.os.Parcelable

data class CateLevelInfo(
        val categoryName: String? = "",
        val categoryCode: String? = "",
        val goodsCount: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    /**
     * GoodData writes each category inline through this method with no separator, so this method
     * and createFromParcel must stay exactly three strings in this order or later data in that
     * parcel is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(categoryName)
        writeString(categoryCode)
        writeString(goodsCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CateLevelInfo> = object : Parcelable.Creator<CateLevelInfo> {
            override fun createFromParcel(source: Parcel): CateLevelInfo {
                return CateLevelInfo(
                        source.readString(),
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<CateLevelInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
