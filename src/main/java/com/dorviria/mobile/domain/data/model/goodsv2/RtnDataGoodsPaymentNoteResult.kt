/*
 * Wraps a GoodsPayment as rtnData of a BaseResult and parcels it by delegating to GoodsPayment.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

import com.dorviria.mobile.domain.data.model.common.BaseResult

data class RtnDataGoodsPaymentNoteResult(
    val rtnData: GoodsPayment = GoodsPayment()
) : BaseResult() {

    /**
     * Only rtnData goes into the parcel, with no header or flag, so the stored layout is exactly
     * GoodsPayment's and createFromParcel reads it back with GoodsPayment's creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rtnData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<RtnDataGoodsPaymentNoteResult> {
        override fun createFromParcel(parcel: Parcel): RtnDataGoodsPaymentNoteResult {
            return RtnDataGoodsPaymentNoteResult(
                GoodsPayment.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RtnDataGoodsPaymentNoteResult?> {
            return arrayOfNulls(size)
        }
    }
}
