/*
 * Parcelable model of the stores for a goods: each store has a name and a list of typed info
 * entries, and the block has a brief text. Nesting goes through writeTypedList, so each Items
 * writes its name and then its Info list, and each Info writes type, data and url. Every CREATOR
 * reads in that same order. StoreInfo is not Parcelable and is a plain mutable holder.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

/** The shops that sell a goods; each info entry is an address (1, with a map URL), a phone (2) or opening hours (3). */
data class GoodsStores(
    val items: List<Items> = listOf(),
    val briefDescription: String = ""
) : Parcelable {

    data class Items(val name: String = "", val info: List<Info> = listOf()) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(name)
            writeTypedList(info)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Items> = object : Parcelable.Creator<Items> {
                // Name and info list are read in the order written; a null list becomes empty.
                override fun createFromParcel(source: Parcel): Items =
                    Items(source.readString() ?: "", source.createTypedArrayList(Info.CREATOR) ?: listOf())
                override fun newArray(size: Int): Array<Items?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * type is a raw Int that is not checked on read, so any value outside the kinds in the class
     * comment is kept as it is. Null data or url strings come back empty.
     */
    data class Info(val type: Int = 0, val data: String = "", val url: String = "") : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(type)
            writeString(data)
            writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Info> = object : Parcelable.Creator<Info> {
                override fun createFromParcel(source: Parcel): Info =
                    Info(source.readInt(), source.readString() ?: "", source.readString() ?: "")
                override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
            }
        }
    }

    /** One store's fields gathered from its info entries on the client. */
    class StoreInfo {
        /**
         * All four fields start empty and are mutable, so a StoreInfo can be filled one field at a
         * time.
         */
        var address: String = ""
        var addressUrl: String = ""
        var phone: String = ""
        var time: String = ""
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(items)
        writeString(briefDescription)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsStores> = object : Parcelable.Creator<GoodsStores> {
            override fun createFromParcel(source: Parcel): GoodsStores =
                GoodsStores(source.createTypedArrayList(Items.CREATOR) ?: listOf(), source.readString() ?: "")
            override fun newArray(size: Int): Array<GoodsStores?> = arrayOfNulls(size)
        }
    }
}
