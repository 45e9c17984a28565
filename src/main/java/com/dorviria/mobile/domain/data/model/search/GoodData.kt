/*
 * Bundles a list of CateLevelInfo entries and a list of SearchGoodsInfo entries into one Parcel.
 * Each element is written inline through its own writeToParcel and read back through its type's
 * CREATOR, so createFromParcel must consume flags, sizes and elements in exactly the order the
 * writer emits them.
 */
package com.dorviria.mobile.domain.data.model.search

import android.os.Parcel
import android.os.Parcelable

/**
 * Either list may be null, which stays distinct from an empty list: an empty list is written as 1
 * then 0 and read back empty, while null is written as a lone 0.
 */
data class GoodData(val categoryList: ArrayList<CateLevelInfo>? = ArrayList(), val goodsInfoList: ArrayList<SearchGoodsInfo>? = ArrayList()) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each list is written as a presence flag, then its size and its elements
        if (categoryList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(categoryList.size)
            for (info in categoryList) {
                info.writeToParcel(this, flags)
            }
        }
        if (goodsInfoList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(goodsInfoList.size)
            for (info in goodsInfoList) {
                info.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodData> = object : Parcelable.Creator<GoodData> {
            override fun createFromParcel(source: Parcel): GoodData {
                // For two categories and a null goods list the stream is 1, 2, the first entry's
                // three strings, the second's, then 0, and this reader walks it in that order.
                val categoryList = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<CateLevelInfo>(size)
                    for (index in 0 until size) {
                        list.add(CateLevelInfo.CREATOR.createFromParcel(source))
                    }
                    list
                }
                val goodsInfoList = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<SearchGoodsInfo>(size)
                    for (index in 0 until size) {
                        list.add(SearchGoodsInfo.CREATOR.createFromParcel(source))
                    }
                    list
                }
                return GoodData(categoryList, goodsInfoList)
            }

            override fun newArray(size: Int): Array<GoodData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
