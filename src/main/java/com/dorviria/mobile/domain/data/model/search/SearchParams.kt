/*
 * SearchParams carries one search's criteria as fourteen strings that default to empty, and
 * implements Parcelable so it can travel between Android components. writeToParcel writes every
 * field in constructor order, and CREATOR rebuilds an instance by reading them back in that same
 * order, so the two sequences must change together.
 */
package com.dorviria.mobile.domain.data.model.search

import android.os.Parcel
import android.os.Parcelable

data class SearchParams(
    var custNo: String = "",
    var cateCode: String = "",
    var cateLevel: String = "",//目錄階層
    var searchValue: String = "",//查詢值
    var cp: String = "",
    var NAM: String = "",
    var first: String = "",
    var normal: String = "",
    var superstore: String = "",
    var curPage: String = "",
    var priceS: String = "",//價格起
    var priceE: String = "",//價格訖
    var sortType: String = "",//排序
    var cateType: String = ""//商品目錄類別
) : Parcelable {
    /**
     * Zero declares that the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.run {
            // Write order must match the positional reads in createFromParcel, or values land in
            // the wrong fields.
            writeString(custNo)
            writeString(cateCode)
            writeString(cateLevel)
            writeString(searchValue)
            writeString(cp)
            writeString(NAM)
            writeString(first)
            writeString(normal)
            writeString(superstore)
            writeString(curPage)
            writeString(priceS)
            writeString(priceE)
            writeString(sortType)
            writeString(cateType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchParams> = object :
            Parcelable.Creator<SearchParams> {
            override fun createFromParcel(source: Parcel): SearchParams =
                source.run {
                    // Reads are positional, so the fifth string read becomes cp; the !! asserts
                    // non-null, which holds because every written field is a non-null String.
                    SearchParams(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!
                    )
                }

            // Supplies an empty, null-filled array of the requested size for unparceling arrays of
            // SearchParams.
            override fun newArray(size: Int): Array<SearchParams?> = arrayOfNulls(size)
        }
    }
}
