/*
 * Parcelable list of the purchasable options for one spec row; each option carries a title, code,
 * stock text, selection flag, payment note and delivery date.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

/** The options of one spec row; a sole option titled "單一規格" marks a single-spec goods. */
data class SpecItem(
    val options: List<Options>? = listOf()
) : Parcelable {

    /**
     * title, code and inStockQty are non-null and fall back to empty on a null read, while the
     * last two strings stay nullable. inStockQty is kept as text, not as a number.
     */
    data class Options(
        val title: String = "",
        val code: String = "",
        val inStockQty: String = "",
        val isSelected: Boolean = false,
        val goodsPaymentDescription: String? = "",
        val deliveryDate: String? = ""
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(title)
            writeString(code)
            writeString(inStockQty)
            // The flag goes out as an int, 1 for true and 0 for false, and is read back as true
            // for any non-zero value.
            writeInt(if (isSelected) 1 else 0)
            writeString(goodsPaymentDescription)
            writeString(deliveryDate)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Options> = object : Parcelable.Creator<Options> {
                override fun createFromParcel(source: Parcel): Options = Options(
                    source.readString() ?: "",
                    source.readString() ?: "",
                    source.readString() ?: "",
                    source.readInt() != 0,
                    source.readString(),
                    source.readString()
                )
                override fun newArray(size: Int): Array<Options?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(options)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecItem> = object : Parcelable.Creator<SpecItem> {
            // A null options list stays null; no empty-list fallback is applied here.
            override fun createFromParcel(source: Parcel): SpecItem =
                SpecItem(source.createTypedArrayList(Options.CREATOR))
            override fun newArray(size: Int): Array<SpecItem?> = arrayOfNulls(size)
        }
    }
}
