/*
 * Holds a maximum purchase quantity string and a list of promotion items, and copies both into an
 * Android Parcel and back. writeToParcel writes the quantity, then the item count, then each item
 * through its own writeToParcel. CREATOR reads in that same order and hands each item record to
 * PromoteItem.CREATOR.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class PromoteData(
    val maxPurchaseQty: String = "",
    var items: List<PromoteItem> = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoteData> = object : Parcelable.Creator<PromoteData> {

            override fun createFromParcel(parcel: Parcel): PromoteData {

                return PromoteData(parcel.readString()!!, ArrayList<PromoteItem>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        this.add(PromoteItem.CREATOR.createFromParcel(parcel))
                    }
                })
            }

            override fun newArray(size: Int): Array<PromoteData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(maxPurchaseQty)
        // The count prefix tells createFromParcel how many item records to read: two items give
        // the int 2, then two item records.
        dest.writeInt(items.size)
        for (v in items) {
            v.writeToParcel(dest, flags)
        }
    }
}
