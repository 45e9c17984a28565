/*
 * Holds the items of a goods set and packs them into a Parcel as a count followed by each SetItem
 * in list order. The creator reads that count and rebuilds exactly that many items, so both sides
 * rely on SetItem's layout matching.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class SetGoods(
    val items: List<SetItem> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes only a count of 0, and reading it back gives an empty list.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SetGoods> {
        override fun createFromParcel(parcel: Parcel): SetGoods {
            val size = parcel.readInt()
            val items = ArrayList<SetItem>(size)
            for (i in 0 until size) {
                items.add(SetItem.CREATOR.createFromParcel(parcel))
            }
            return SetGoods(items)
        }

        override fun newArray(size: Int): Array<SetGoods?> {
            return arrayOfNulls(size)
        }
    }
}
