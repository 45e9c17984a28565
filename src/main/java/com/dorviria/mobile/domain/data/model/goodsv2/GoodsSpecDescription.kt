/*
 * Parcelable model of a goods spec: a list of title/content pairs plus a brief text. Each
 * writeToParcel writes its fields in a fixed order and the matching CREATOR reads them back in
 * that same order, so adding or reordering a field means changing both sides together.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class GoodsSpecDescription(
    val descriptions: List<Descriptions> = listOf(),
    val briefDescription: String = ""
) : Parcelable {

    /**
     * Title and content stay nullable: a null passed to writeString comes back as null, not as
     * empty.
     */
    data class Descriptions(val title: String? = "", val content: String? = "") : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(title)
            writeString(content)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Descriptions> = object : Parcelable.Creator<Descriptions> {
                override fun createFromParcel(source: Parcel): Descriptions = Descriptions(source.readString(), source.readString())
                override fun newArray(size: Int): Array<Descriptions?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(descriptions)
        writeString(briefDescription)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsSpecDescription> = object : Parcelable.Creator<GoodsSpecDescription> {
            // The list is rebuilt item by item with Descriptions.CREATOR; a null list marker falls
            // back to an empty list, and a null brief text to empty.
            override fun createFromParcel(source: Parcel): GoodsSpecDescription = GoodsSpecDescription(
                source.createTypedArrayList(Descriptions.CREATOR) ?: listOf(),
                source.readString() ?: ""
            )
            override fun newArray(size: Int): Array<GoodsSpecDescription?> = arrayOfNulls(size)
        }
    }
}
