/*
 * Wraps a GoodsNote as rtnData of a BaseResult and parcels it by delegating to GoodsNote.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

import com.dorviria.mobile.domain.data.model.common.BaseResult

data class RtnDataGoodsNoteResult(
    val rtnData: GoodsNote = GoodsNote()
) : BaseResult() {

    /**
     * Nothing but rtnData is written, with no header, so the parcel layout is GoodsNote's own and
     * createFromParcel must read it with GoodsNote's creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rtnData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<RtnDataGoodsNoteResult> {
        override fun createFromParcel(parcel: Parcel): RtnDataGoodsNoteResult {
            return RtnDataGoodsNoteResult(
                GoodsNote.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RtnDataGoodsNoteResult?> {
            return arrayOfNulls(size)
        }
    }
}
