/*
 * Wraps a GoodsCoupon as rtnData of a BaseResult and parcels it by delegating to GoodsCoupon.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

import com.dorviria.mobile.domain.data.model.common.BaseResult

data class RtnDataGoodsCouponResult(
    val rtnData: GoodsCoupon = GoodsCoupon()
) : BaseResult() {

    /**
     * Only rtnData is written, with no header, so the layout is exactly GoodsCoupon's and
     * createFromParcel reads it back with GoodsCoupon's creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rtnData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<RtnDataGoodsCouponResult> {
        override fun createFromParcel(parcel: Parcel): RtnDataGoodsCouponResult {
            return RtnDataGoodsCouponResult(
                GoodsCoupon.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RtnDataGoodsCouponResult?> {
            return arrayOfNulls(size)
        }
    }
}
