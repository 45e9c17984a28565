/*
 * Wraps a GoodsInfo as rtnData of a BaseResult and parcels it by delegating to GoodsInfo.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

import com.dorviria.mobile.domain.data.model.common.BaseResult

data class RtnDataGoodsResult(
    val rtnData: GoodsInfo = GoodsInfo()
) : BaseResult() {

    /**
     * Only rtnData is written, with no header, so createFromParcel reads the same layout back
     * through GoodsInfo.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rtnData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<RtnDataGoodsResult> {
        override fun createFromParcel(parcel: Parcel): RtnDataGoodsResult {
            return RtnDataGoodsResult(
                GoodsInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RtnDataGoodsResult?> {
            return arrayOfNulls(size)
        }
    }
}
