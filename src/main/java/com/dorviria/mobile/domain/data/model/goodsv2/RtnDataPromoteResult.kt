/*
 * Holds a PromoteData payload as a BaseResult and packs it into a Parcel by handing both writing
 * and reading to PromoteData, so the two stay in step only while PromoteData's pair does.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

import com.dorviria.mobile.domain.data.model.common.BaseResult

data class RtnDataPromoteResult(
    val rtnData: PromoteData = PromoteData()
):BaseResult(){

    /**
     * Only rtnData is written here and super is not called, so no superclass state goes into the
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rtnData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<RtnDataPromoteResult> {
        override fun createFromParcel(parcel: Parcel): RtnDataPromoteResult {
            return RtnDataPromoteResult(PromoteData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<RtnDataPromoteResult?> {
            return arrayOfNulls(size)
        }
    }
}
