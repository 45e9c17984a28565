/*
 * Models one item of a goods set, down to its option choices, and packs the whole tree into a
 * Parcel. SetItem writes its strings and string lists, then its Spec; Spec writes its Items, and
 * each Items writes its Options. Every creator reads fields in the same order its writeToParcel
 * wrote them, so any added, removed or reordered field must change both methods together, or later
 * reads pick up the wrong values.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class SetItem(
    val goodsIndexes: List<String>? = emptyList(),
    val goodsName: String = "",
    val goodsCode: String = "",
    val goodsImgUrl: String = "",
    val mustPurchaseQty: String = "",
    val prices: List<String>? = emptyList(),
    val spec: Spec=Spec()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList accepts a null list and createStringArrayList turns it back into null,
        // so a null goodsIndexes or prices comes back null rather than empty.
        parcel.writeStringList(goodsIndexes)
        parcel.writeString(goodsName)
        parcel.writeString(goodsCode)
        parcel.writeString(goodsImgUrl)
        parcel.writeString(mustPurchaseQty)
        parcel.writeStringList(prices)
        // Spec follows the item's own fields with no length prefix, so reading must call Spec's
        // creator at exactly this point.
        spec.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SetItem> {
        override fun createFromParcel(parcel: Parcel): SetItem {
            // The !! reads assume the slots were filled by writeToParcel, which always writes
            // non-null strings; a null in any of them throws NullPointerException.
            return SetItem(
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList(),
                Spec.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SetItem?> {
            return arrayOfNulls(size)
        }
    }

    data class Spec(
        val items: List<Items>? = emptyList()
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A 0/1 flag comes first so that null and empty stay distinct: null writes just 0,
            // while an empty list writes 1 and then a size of 0, which reads back as an empty
            // ArrayList.
            if (items==null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(items.size)
                items.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Spec> {
            override fun createFromParcel(parcel: Parcel): Spec {
                // A leading 0 marks a null list
                var items: ArrayList<Items>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    items = ArrayList(size)
                    for (i in 0 until size) {
                        items.add(Items.CREATOR.createFromParcel(parcel))
                    }
                }
                return Spec(items)
            }

            override fun newArray(size: Int): Array<Spec?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Items(
        val options: List<Options>? = emptyList()
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Same flag-then-size layout as Spec: two options write 1, 2, then each Options' five
            // fields in turn.
            if (options==null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(options.size)
                options.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Items> {
            override fun createFromParcel(parcel: Parcel): Items {
                // A leading 0 marks a null list
                var options: ArrayList<Options>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    options = ArrayList(size)
                    for (i in 0 until size) {
                        options.add(Options.CREATOR.createFromParcel(parcel))
                    }
                }
                return Items(options)
            }

            override fun newArray(size: Int): Array<Items?> {
                return arrayOfNulls(size)
            }
        }
    }


    data class Options(
        val title: String = "",
        val code: String = "",
        val inStockQty: String = "",
        val isSelectable: Boolean = false,
        val isSelected: Boolean =false
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(code)
            parcel.writeString(inStockQty)
            // Booleans are stored as ints, and the creator treats any nonzero value as true, so 1
            // reads back as true and 0 as false.
            parcel.writeInt(if (isSelectable) 1 else 0)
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
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Options?> {
                return arrayOfNulls(size)
            }
        }
    }
}
