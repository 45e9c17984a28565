/*
 * Describes one promoted goods entry, with optional spec options and an optional feature, and
 * copies it into an Android Parcel. writeToParcel writes four strings and then the purchase flag
 * as 1 or 0. Each nullable field is then written as a 1 or 0 presence marker, followed by its
 * value only when the marker is 1. createFromParcel reads the values back in exactly this order,
 * so a change on one side must be mirrored on the other. The nested SpecOptions and GoodsFeature
 * types write and read their own fields in the same order.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class PromoteItem(
    val goodsName: String = "",
    val goodsCode: String = "",
    val goodsImgUrl: String = "",
    val goodsPrice: String = "",
    val canBePurchased: Boolean = false,
    val specOptions: List<SpecOptions>? = emptyList(),
    val goodsFeature: GoodsFeature? = GoodsFeature()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoteItem> = object : Parcelable.Creator<PromoteItem> {

            override fun createFromParcel(parcel: Parcel): PromoteItem {

                return PromoteItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else {
                        ArrayList<SpecOptions>().apply {
                            val specOptionsSize = parcel.readInt()
                            for (i in 0 until specOptionsSize) {
                                this.add(SpecOptions.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else GoodsFeature.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PromoteItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(goodsName)
        dest.writeString(goodsCode)
        dest.writeString(goodsImgUrl)
        dest.writeString(goodsPrice)
        dest.writeInt(if (canBePurchased) 1 else 0)
        // Layout for specOptions: two options give 1, 2, option, option, while null gives only 0.
        // An empty list writes 1 then 0, so it reads back as an empty list rather than null.
        specOptions?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (v in specOptions) {
                v.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        goodsFeature?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    /**
     * Each option writes title and code as strings, the two flags as 1 or 0 ints, and then the
     * stock quantity string. createFromParcel reads these five values in that same order.
     */
    data class SpecOptions(
            val title: String = "",
            val code: String = "",
            val isSelectable: Boolean = false,
            val isSelected: Boolean = false,
            val inStockQty: String = ""
        ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SpecOptions> = object : Parcelable.Creator<SpecOptions> {

                override fun createFromParcel(parcel: Parcel): SpecOptions {

                    return SpecOptions(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<SpecOptions?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(code)
            dest.writeInt(if (isSelectable) 1 else 0)
            dest.writeInt(if (isSelected) 1 else 0)
            dest.writeString(inStockQty)
        }
    }

    /**
     * Holds a url and a description, written and read back in that order as two strings.
     */
    data class GoodsFeature(
        val url: String = "",
        val description: String = ""
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GoodsFeature> = object : Parcelable.Creator<GoodsFeature> {

                override fun createFromParcel(parcel: Parcel): GoodsFeature {

                    return GoodsFeature(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GoodsFeature?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeString(description)
        }
    }
}
