/*
 * Holds a share URL and a message id and moves both through a Parcel: writeToParcel emits shareUrl
 * and then MOMOMSGID, and CREATOR reads them back in that order.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable

import com.dorviria.mobile.domain.data.model.common.BaseResult

data class ShortShareUrlResult(
    val shareUrl: String = "",
    val MOMOMSGID: String = ""
) : BaseResult() {
    companion object CREATOR : Parcelable.Creator<ShortShareUrlResult> {
        override fun createFromParcel(parcel: Parcel): ShortShareUrlResult {
            return ShortShareUrlResult(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ShortShareUrlResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only these two fields are written; this override adds nothing from BaseResult.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shareUrl)
        dest.writeString(MOMOMSGID)
    }
}
