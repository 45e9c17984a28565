/*
 * Parcelable spec of a goods holding up to three optional parts: general options and an e-ticket,
 * both SpecItem, and a SetGoods with a code and a stock count. Each part goes through
 * writeParcelable, so any of them may be null and is read back as null.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

/** The purchasable spec of a goods: general options, or a set code with its stock, or an e-ticket. */
data class SpecGoods(
    val generalGoods: SpecItem? = null,
    val setGoods: SetGoods? = null,
    val eTicket: SpecItem? = null
) : Parcelable {

    /**
     * SetGoods holds its stock as an Int, while SpecItem options hold theirs as a string; a null
     * code stays null.
     */
    data class SetGoods(
        val code: String? = "",
        val inStockQty: Int = 0
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(code)
            writeInt(inStockQty)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SetGoods> = object : Parcelable.Creator<SetGoods> {
                override fun createFromParcel(source: Parcel): SetGoods = SetGoods(source.readString(), source.readInt())
                override fun newArray(size: Int): Array<SetGoods?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(generalGoods, flags)
        writeParcelable(setGoods, flags)
        writeParcelable(eTicket, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecGoods> = object : Parcelable.Creator<SpecGoods> {
            // The three reads must follow the write order exactly: generalGoods and eTicket share
            // a type, so swapping them would still load without error but with the two fields
            // crossed.
            override fun createFromParcel(source: Parcel): SpecGoods = SpecGoods(
                source.readParcelable(SpecItem::class.java.classLoader),
                source.readParcelable(SetGoods::class.java.classLoader),
                source.readParcelable(SpecItem::class.java.classLoader)
            )
            override fun newArray(size: Int): Array<SpecGoods?> = arrayOfNulls(size)
        }
    }
}
