/*
 * Parcelable set of search sort and filter choices. It is packed as the sort string, a six-flag
 * boolean array, the two price strings, a nullable Boolean and the viewType int, and read back in
 * that order.
 */
package com.dorviria.mobile.domain.data.model.searchv2

import android.os.Parcel
import android.os.Parcelable

/** The sort and filter choices of a result list, handed on to the nested list a sub-category opens. */
data class Filters(
    var sortType: String = "6",
    val isCoupon: Boolean = false,
    val isSepratePay: Boolean = false,
    val isStroeTake: Boolean = false,
    val isDelieverHome: Boolean = false,
    val isFastDeliever: Boolean = false,
    val maxPrice: String = "",
    val minPrice: String = "",
    val isPriceLowFirst: Boolean? = null,
    val isUseFilter: Boolean = false
) : Parcelable {

    /**
     * viewType sits outside the constructor, so the data-class equals, hashCode and copy ignore
     * it; only the parcel carries it, as the last field.
     */
    var viewType: Int = 0

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sortType)
        // Array order matters: index 5 is isUseFilter, which the reader passes as the
        // constructor's last argument.
        writeBooleanArray(booleanArrayOf(isCoupon, isSepratePay, isStroeTake, isDelieverHome, isFastDeliever, isUseFilter))
        writeString(maxPrice)
        writeString(minPrice)
        // writeValue keeps null apart from false.
        writeValue(isPriceLowFirst)
        writeInt(viewType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Filters> = object : Parcelable.Creator<Filters> {
            override fun createFromParcel(source: Parcel): Filters {
                val sort = source.readString() ?: "6"
                val b = source.createBooleanArray() ?: BooleanArray(6)
                return Filters(sort, b[0], b[1], b[2], b[3], b[4], source.readString() ?: "", source.readString() ?: "",
                    source.readValue(Boolean::class.java.classLoader) as Boolean?, b[5]).apply { viewType = source.readInt() }
            }
            override fun newArray(size: Int): Array<Filters?> = arrayOfNulls(size)
        }
    }
}
