/*
 * Moves a goods result made of four item lists through an Android Parcel and rebuilds it.
 * writeToParcel writes cateLevelInfo, promoteBanner, categoryList and goodsInfoList in that order,
 * and createFromParcel must read them in exactly the same order. The bytes of each element are
 * produced and consumed by that element's own writeToParcel and CREATOR.
 */
package com.dorviria.mobile.domain.data.model.goods

import android.os.Parcel
import android.os.Parcelable

data class GoodsDataResult(
    var cateLevelInfo: ArrayList<GoodCateLevelInfo>? = arrayListOf(),
    var promoteBanner: ArrayList<GoodPromoteBanner>? = arrayListOf(),
    var categoryList: ArrayList<CategoryList> = arrayListOf(),
    var goodsInfoList: ArrayList<GoodsInfoResult>? = arrayListOf()
) : Parcelable {

    override fun describeContents() = 0

    // Nullable lists are written as a 0/1 presence flag, then the size and the items.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The property is copied to a local so the null check can smart-cast, which a mutable var
        // property does not allow.
        val cateLevelInfo = cateLevelInfo
        if (cateLevelInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cateLevelInfo.size)
            for (info in cateLevelInfo) {
                info.writeToParcel(dest, flags)
            }
        }
        val promoteBanner = promoteBanner
        if (promoteBanner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(promoteBanner.size)
            for (banner in promoteBanner) {
                banner.writeToParcel(dest, flags)
            }
        }
        // categoryList is non-nullable, so only its size is written, with no presence flag; adding
        // or dropping a flag here would shift every later read.
        val categoryList = categoryList
        dest.writeInt(categoryList.size)
        for (category in categoryList) {
            category.writeToParcel(dest, flags)
        }
        val goodsInfoList = goodsInfoList
        if (goodsInfoList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(goodsInfoList.size)
            for (goodsInfo in goodsInfoList) {
                goodsInfo.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsDataResult> =
            object : Parcelable.Creator<GoodsDataResult> {
                override fun createFromParcel(source: Parcel): GoodsDataResult {
                    // A flag of 0 yields null, and any other value reads a list; for example, flag
                    // 1 and size 2 are followed by two GoodCateLevelInfo records.
                    val cateLevelInfo = if (source.readInt() == 0) {
                        null
                    } else {
                        readItems(source, GoodCateLevelInfo.CREATOR)
                    }
                    val promoteBanner = if (source.readInt() == 0) {
                        null
                    } else {
                        readItems(source, GoodPromoteBanner.CREATOR)
                    }
                    // This read has no flag check, which matches the flagless write of
                    // categoryList.
                    val categoryList = readItems(source, CategoryList.CREATOR)
                    val goodsInfoList = if (source.readInt() == 0) {
                        null
                    } else {
                        readItems(source, GoodsInfoResult.CREATOR)
                    }
                    return GoodsDataResult(cateLevelInfo, promoteBanner, categoryList, goodsInfoList)
                }

                override fun newArray(size: Int): Array<GoodsDataResult?> = arrayOfNulls(size)
            }

        // Reads a size followed by that many items.
        private fun <T> readItems(source: Parcel, creator: Parcelable.Creator<T>): ArrayList<T> {
            val size = source.readInt()
            // The capacity is preset from the size read. A negative size makes the ArrayList
            // constructor throw, and a size of 0 skips the loop and returns an empty list.
            val items = ArrayList<T>(size)
            var index = 0
            while (index != size) {
                // Each element's CREATOR consumes its own fields, which advances the parcel
                // position to the next item.
                items.add(creator.createFromParcel(source))
                index++
            }
            return items
        }
    }
}
