/*
 * Carries the parameters for a share link as a host string plus a nested block of page flags,
 * search filters, codes and a url, and moves them between Android components through a Parcel.
 * Each class writes its fields in a fixed order, and its CREATOR reads them back in that same
 * order. Nested objects are written inline by calling their writeToParcel and read back by calling
 * their CREATOR directly, so the whole tree becomes one flat sequence of values.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * With no arguments, host is "tvapp" and data is an all-default ShortShareData, so every string is
 * empty and both lists are empty; as a data class, equality compares data with ShortShareData's
 * own equals.
 */
data class ShortShareUrlParams(
    var host: String = "tvapp",
    var data: ShortShareData = ShortShareData()
) : Parcelable {
    /**
     * A plain class rather than a data class, so two instances with identical fields are still
     * unequal unless they are the same object. Flag-like fields such as isGoodsPage are strings,
     * so whatever value is set is carried unchanged.
     */
    class ShortShareData(
        var isCategoryPage: String = "",
        var isBrandPage: String = "",
        var isGoodsPage: String = "",
        var isHotVideoPage: String = "",
        var isFBLive: String = "",
        var searchValue: String = "",
        var cateCode: String = "",
        var goodsCode: String = "",
        var videoCode: String = "",
        var cateLevel: String = "",
        var specialGoodsType: String = "",
        var cp: String = "",
        var NAM: String = "",
        var first: String = "",
        var normal: String = "",
        var superstore: String = "",
        var priceS: String = "",
        var priceE: String = "",
        var tvshop: String = "",
        var threeHours: String = "",
        var page: String = "",
        var searchType: String = "",
        var isFuzzy: String = "",
        var isSendCateType: String = "",
        var cateType: String = "",
        var brandName: List<String> = listOf(),
        var indexInfoList: IndexInfoList = IndexInfoList(),
        var url: String = ""
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<ShortShareData> {
            override fun createFromParcel(parcel: Parcel): ShortShareData {
                // Arguments are positional: the 25 readString calls fill isCategoryPage through
                // cateType in the order writeToParcel emits them. Swapping two lines here or there
                // silently moves values between fields instead of failing, and each !! throws if a
                // null sits at that position.
                return ShortShareData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    IndexInfoList.createFromParcel(parcel),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ShortShareData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * No file descriptors are written, so no special content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must stay in step with createFromParcel: a new field has to go at the same position in
         * both, or every later read shifts by one.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(isCategoryPage)
            dest.writeString(isBrandPage)
            dest.writeString(isGoodsPage)
            dest.writeString(isHotVideoPage)
            dest.writeString(isFBLive)
            dest.writeString(searchValue)
            dest.writeString(cateCode)
            dest.writeString(goodsCode)
            dest.writeString(videoCode)
            dest.writeString(cateLevel)
            dest.writeString(specialGoodsType)
            dest.writeString(cp)
            dest.writeString(NAM)
            dest.writeString(first)
            dest.writeString(normal)
            dest.writeString(superstore)
            dest.writeString(priceS)
            dest.writeString(priceE)
            dest.writeString(tvshop)
            dest.writeString(threeHours)
            dest.writeString(page)
            dest.writeString(searchType)
            dest.writeString(isFuzzy)
            dest.writeString(isSendCateType)
            dest.writeString(cateType)
            // Written as a string list and read back through createStringArrayList, so the
            // restored value is an ArrayList.
            dest.writeStringList(brandName)
            // Written inline with no class header, which is why the reader calls
            // IndexInfoList.createFromParcel directly instead of readParcelable.
            indexInfoList.writeToParcel(dest, flags)
            dest.writeString(url)
        }
    }

    /**
     * Holds a name and its content strings, written as one string followed by a string list.
     */
    class IndexInfoList(
        var indexName: String = "",
        var indexContent: List<String> = listOf()
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<IndexInfoList> {
            override fun createFromParcel(parcel: Parcel): IndexInfoList {
                return IndexInfoList(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<IndexInfoList?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(indexName)
            parcel.writeStringList(indexContent)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShortShareUrlParams> {
        override fun createFromParcel(parcel: Parcel): ShortShareUrlParams {
            // Reads host first, then passes the same parcel to ShortShareData, which continues
            // reading from the current position.
            return ShortShareUrlParams(
                parcel.readString()!!,
                ShortShareData.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ShortShareUrlParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags are passed through unchanged to the nested writer.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host)
        data.writeToParcel(dest, flags)
    }
}
