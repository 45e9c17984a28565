/*
 * Holds one paged list response (status, paging counters, category and share fields, and an
 * optional nested goods payload) and lets Android pass it between components as a Parcel.
 * writeToParcel writes the fields in declaration order, and createFromParcel reads them back by
 * position in that same order. Any field that is added, removed or reordered must change in both
 * places together.
 */
package com.dorviria.mobile.domain.data.model.syteNor

import android.os.Parcel
import android.os.Parcelable

/**
 * Paging values are nullable strings, not numbers; the defaults are empty strings, but a null that
 * was written comes back as null after unparceling.
 */
data class SyteNorListResult(
    var success: Boolean = false,
    var resultCode:String? = "",
    var resultMessage:String? = "",
    var resultException:String? = "",
    var maxPage:String? = "",
    var minPage:String? = "",
    var totalCnt:String? = "",
    var curPage:String? = "",
    var pageSize:String? = "",
    var cateLevel:String? = "",
    var cateType:String? = "",
    var shareTitle:String? = "",
    var shareUrl:String? = "",
    var columnType:String? = "",
    var rtnGoodsData:SyteNorDataResult? = null,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(resultCode)
        parcel.writeString(resultMessage)
        parcel.writeString(resultException)
        parcel.writeString(maxPage)
        parcel.writeString(minPage)
        parcel.writeString(totalCnt)
        parcel.writeString(curPage)
        parcel.writeString(pageSize)
        parcel.writeString(cateLevel)
        parcel.writeString(cateType)
        parcel.writeString(shareTitle)
        parcel.writeString(shareUrl)
        parcel.writeString(columnType)
        // A 0/1 presence flag goes before the nested object so the reader knows whether any of its
        // data follows; the reader checks it before creating a SyteNorDataResult.
        if (rtnGoodsData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The nested object's fields follow directly in the same parcel and are written last,
            // so its CREATOR reads them at the end.
            rtnGoodsData!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SyteNorListResult> {
        override fun createFromParcel(parcel: Parcel): SyteNorListResult {
            // Reads bind positionally to the constructor parameters, so the first readString goes
            // to resultCode because it was written right after success.
            return SyteNorListResult(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { SyteNorDataResult.CREATOR.createFromParcel(parcel) })
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<SyteNorListResult?> {
            return arrayOfNulls(size)
        }
    }


}
