/*
 * Holds one shopping-cart entry: a main item with its quantity, its set-goods selections and its
 * add-on goods. The JSON keys come from Gson `SerializedName` where they differ from the property
 * names, and the object is passed between Android components as a `Parcelable`. `writeToParcel`
 * writes the scalar fields, then each nested list as a count followed by each item's own fields.
 * `CREATOR` reads everything back in exactly that order, so any change to one side must be
 * mirrored on the other. The two helpers let callers compare the add-on quantity chosen so far
 * against the allowed maximum.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShoppingCartInfo(
    var custNo: String = "",
    var goShoppingCart: String = "",
    var goodsCode: String = "",
    var goodsReceiveCode: String = "",
    @SerializedName("goodsNum")
    var mainGoodNum: String = "0",
    var goodsTypeCode: String = "",
    var deliveryDate: String = "",
    var needRecycle: String = "",
    var specialPayType: String = "",
    var setGoods: MutableList<SetGoods> = mutableListOf(),
    @SerializedName("addtionalGoods")
    var additionalGoods: MutableList<AdditionalGoods> = mutableListOf(),
    var osm: String = "",
    var oid: String = "",
    var goodsSpecTypeSingle: Boolean = false,
    var goodsInStockQty: Int = 0,
    var goodsRecycleIndex: Int = -1,
    var promoteMaxPurchase: Int = 0
) : Parcelable {
    /**
     * Parses each add-on's `promoteGoodsNum` with `toInt` and adds them up, so add-ons of "2" and
     * "3" give 5. An empty list gives 0, and a non-numeric string throws `NumberFormatException`.
     * Callers can compare this with `getMaxPromoteQtyCanBuy`, which for `promoteMaxPurchase` 2 and
     * `mainGoodNum` "3" gives 6.
     */
    fun getCurrentPromoteSum(): Int {
        var sum = 0
        additionalGoods.forEach {
            sum += it.promoteGoodsNum.toInt()
        }
        return sum
    }

    // The add-on purchase limit scales with the quantity of the main goods.
    fun getMaxPromoteQtyCanBuy() = promoteMaxPurchase * mainGoodNum.toInt()

    /**
     * One set-goods selection, parcelled as the code, the type code, the two string lists and then
     * the option index.
     */
    data class SetGoods(
        var setGoodsCode: String = "",
        var setGoodsTypeCode: String = "-1",
        @SerializedName("setGoodsIndexes")
        var setGoodsIndex: MutableList<String> = mutableListOf(),
        var setGoodsSalePrices: MutableList<String> = mutableListOf(),
        var goodsOptionIndex: Int = -1,
    ) : Parcelable {

        // Returning 0 declares that no file descriptors are written into the parcel.
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(setGoodsCode)
            out.writeString(setGoodsTypeCode)
            // `writeStringList` stores the list size and then the strings. `createStringArrayList`
            // reads them back as a mutable `ArrayList`, matching the `MutableList` property type.
            out.writeStringList(setGoodsIndex)
            out.writeStringList(setGoodsSalePrices)
            out.writeInt(goodsOptionIndex)
        }

        companion object CREATOR : Parcelable.Creator<SetGoods> {
            override fun createFromParcel(parcel: Parcel): SetGoods {
                // The `!!` reads hold because `writeToParcel` only writes non-null `String`
                // properties. A parcel produced any other way may throw here.
                return SetGoods(
                    setGoodsCode = parcel.readString()!!,
                    setGoodsTypeCode = parcel.readString()!!,
                    setGoodsIndex = parcel.createStringArrayList()!!,
                    setGoodsSalePrices = parcel.createStringArrayList()!!,
                    goodsOptionIndex = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SetGoods?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One add-on item. Its quantity is kept as a string under the JSON key `goodsNum` and is only
     * turned into a number by `getCurrentPromoteSum`.
     */
    data class AdditionalGoods(
        var goodsCode: String = "",
        var goodsTypeCode: String = "",
        @SerializedName("goodsNum")
        var promoteGoodsNum: String = "0",
        var goodsSalePrice: String = "",
        var itemPosition: Int = -1,
        var specIndex: Int = -1,
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * The order here must match the argument order in `createFromParcel` below: four strings,
         * then two ints.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(goodsCode)
            out.writeString(goodsTypeCode)
            out.writeString(promoteGoodsNum)
            out.writeString(goodsSalePrice)
            out.writeInt(itemPosition)
            out.writeInt(specIndex)
        }

        companion object CREATOR : Parcelable.Creator<AdditionalGoods> {
            override fun createFromParcel(parcel: Parcel): AdditionalGoods {
                return AdditionalGoods(
                    goodsCode = parcel.readString()!!,
                    goodsTypeCode = parcel.readString()!!,
                    promoteGoodsNum = parcel.readString()!!,
                    goodsSalePrice = parcel.readString()!!,
                    itemPosition = parcel.readInt(),
                    specIndex = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<AdditionalGoods?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Nested items are written inline with no type header. The reader therefore has to call the
     * matching nested `CREATOR` directly, the same number of times as the count written before
     * them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(custNo)
        out.writeString(goShoppingCart)
        out.writeString(goodsCode)
        out.writeString(goodsReceiveCode)
        out.writeString(mainGoodNum)
        out.writeString(goodsTypeCode)
        out.writeString(deliveryDate)
        out.writeString(needRecycle)
        out.writeString(specialPayType)
        // Each list is written as its size followed by its items.
        out.writeInt(setGoods.size)
        setGoods.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(additionalGoods.size)
        additionalGoods.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(osm)
        out.writeString(oid)
        // The `Boolean` is stored as the int 1 or 0 and decoded in `createFromParcel` by testing
        // for non-zero.
        out.writeInt(if (goodsSpecTypeSingle) 1 else 0)
        out.writeInt(goodsInStockQty)
        out.writeInt(goodsRecycleIndex)
        out.writeInt(promoteMaxPurchase)
    }

    companion object CREATOR : Parcelable.Creator<ShoppingCartInfo> {
        override fun createFromParcel(parcel: Parcel): ShoppingCartInfo {
            // Each `read` call consumes the next value in write order. Reading one field too few
            // or too many shifts every later field and corrupts the result or throws.
            return ShoppingCartInfo(
                custNo = parcel.readString()!!,
                goShoppingCart = parcel.readString()!!,
                goodsCode = parcel.readString()!!,
                goodsReceiveCode = parcel.readString()!!,
                mainGoodNum = parcel.readString()!!,
                goodsTypeCode = parcel.readString()!!,
                deliveryDate = parcel.readString()!!,
                needRecycle = parcel.readString()!!,
                specialPayType = parcel.readString()!!,
                setGoods = parcel.readInt().let { size ->
                    ArrayList<SetGoods>(size).apply {
                        // Each `createFromParcel` call consumes exactly one `SetGoods` worth of
                        // fields, so `size` calls leave the parcel positioned at the add-on count.
                        // A count of 0 yields an empty list.
                        repeat(size) {
                            add(
                                SetGoods.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                },
                additionalGoods = parcel.readInt().let { size ->
                    ArrayList<AdditionalGoods>(size).apply {
                        // Same pattern as for `setGoods`, leaving the parcel positioned at `osm`.
                        repeat(size) {
                            add(
                                AdditionalGoods.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                },
                osm = parcel.readString()!!,
                oid = parcel.readString()!!,
                goodsSpecTypeSingle = if (parcel.readInt() != 0) {
                    // Any non-zero int becomes true, not only the 1 that `writeToParcel` writes.
                    true
                } else {
                    false
                },
                goodsInStockQty = parcel.readInt(),
                goodsRecycleIndex = parcel.readInt(),
                promoteMaxPurchase = parcel.readInt(),
            )
        }

        /**
         * Required by `Parcelable.Creator` for building typed arrays; the slots start as null.
         */
        override fun newArray(size: Int): Array<ShoppingCartInfo?> {
            return arrayOfNulls(size)
        }
    }
}
