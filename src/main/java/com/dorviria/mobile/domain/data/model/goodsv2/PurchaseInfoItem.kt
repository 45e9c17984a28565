/*
 * Holds a spec type number, a title, a list of selectable options and an optional extra value
 * carrying a URL, and flattens them to an Android Parcel by hand. The outer writeToParcel writes
 * its own fields, then hands each nested Options and the ExtraValue the same parcel, and CREATOR
 * reads everything back in exactly that order. Nested values are written inline without class
 * names, so the reader must call the nested creators directly, and any field added or reordered in
 * a writer must be mirrored in its createFromParcel.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class PurchaseInfoItem(
    val specType: Int = -1,
    val specTitle: String = "",
    val options: List<Options> = listOf(),
    val extraValue: ExtraValue? = ExtraValue()
) : Parcelable {

    /**
     * For two options and no extra value the parcel holds the type, the title, 2, three values per
     * option, then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(specType)
        parcel.writeString(specTitle)
        // The count goes first so the reader knows how many options follow; an empty list writes 0
        // and nothing after it.
        parcel.writeInt(options.size)
        options.forEach { it.writeToParcel(parcel, flags) }
        // A 1 or 0 presence flag precedes the value because a null cannot be written through
        // writeToParcel.
        if (extraValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extraValue.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchaseInfoItem> {
        override fun createFromParcel(parcel: Parcel): PurchaseInfoItem {
            // Kotlin evaluates these arguments left to right, so the reads run in the writer's
            // order; each readString()!! throws if a null string comes back.
            return PurchaseInfoItem(
                parcel.readInt(),
                parcel.readString()!!,
                mutableListOf<Options>().apply {
                    repeat(parcel.readInt()) {
                        add(Options.CREATOR.createFromParcel(parcel))
                    }
                },
                // A leading 0 marks a missing extra value
                if (parcel.readInt() == 0) null else ExtraValue.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PurchaseInfoItem?> {
            return arrayOfNulls(size)
        }
    }

    data class Options(
        val title: String = "",
        val code: String = "",
        val isSelected: Boolean = false
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(code)
            // The Boolean travels as an Int, and the reader takes any nonzero value as true.
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Options> {
            override fun createFromParcel(parcel: Parcel): Options {
                return Options(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Options?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ExtraValue(
        val url: String = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ExtraValue> {
            override fun createFromParcel(parcel: Parcel): ExtraValue {
                return ExtraValue(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ExtraValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
