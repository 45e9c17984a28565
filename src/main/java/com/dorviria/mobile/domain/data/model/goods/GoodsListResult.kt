/*
 * Holds a paged goods-list result with status, paging and sharing fields, plus an optional nested
 * GoodsDataResult, and moves it through a Parcel. writeToParcel writes the fields in a fixed order
 * and createFromParcel reads them back in that same order, so adding or reordering a field means
 * changing both. The boolean and the presence of the nested object are both written as ints rather
 * than strings.
 */
package com.dorviria.mobile.domain.data.model.goods

import android.os.Parcel
import android.os.Parcelable

data class GoodsListResult(
    var success: Boolean = false,
    var resultCode: String = "",
    var resultMessage: String = "",
    var resultException: String = "",
    var maxPage: String? = "",
    var minPage: String = "",
    var totalCnt: String? = "",
    var curPage: String = "",
    var pageSize: String = "",
    var cateLevel: String = "",
    var cateType: String = "",
    var shareTitle: String = "",
    var shareUrl: String? = "",
    var rtnGoodsData: GoodsDataResult? = GoodsDataResult()

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GoodsListResult> {
        override fun createFromParcel(parcel: Parcel): GoodsListResult {
            return GoodsListResult(
                success = parcel.readInt() != 0,
                resultCode = parcel.readString()!!,
                resultMessage = parcel.readString()!!,
                resultException = parcel.readString()!!,
                maxPage = parcel.readString(),
                minPage = parcel.readString()!!,
                totalCnt = parcel.readString(),
                curPage = parcel.readString()!!,
                pageSize = parcel.readString()!!,
                cateLevel = parcel.readString()!!,
                cateType = parcel.readString()!!,
                shareTitle = parcel.readString()!!,
                shareUrl = parcel.readString(),
                rtnGoodsData = if (parcel.readInt() == 0) null else GoodsDataResult.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GoodsListResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeInt(if (success) 1 else 0)
        output.writeString(resultCode)
        output.writeString(resultMessage)
        output.writeString(resultException)
        output.writeString(maxPage)
        output.writeString(minPage)
        output.writeString(totalCnt)
        output.writeString(curPage)
        output.writeString(pageSize)
        output.writeString(cateLevel)
        output.writeString(cateType)
        output.writeString(shareTitle)
        output.writeString(shareUrl)
        // A null rtnGoodsData writes only a 0. Otherwise a 1 comes before the nested data, and
        // that is the flag createFromParcel checks.
        if (rtnGoodsData == null) {
            output.writeInt(0)
        } else {
            output.writeInt(1)
            rtnGoodsData?.writeToParcel(output,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
