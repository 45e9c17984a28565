/*
 * Carries a promotion banner's image string and Action through an Android Parcel; the image string
 * is written first, then Action appends its own fields, so reading must follow that same order.
 */
package com.dorviria.mobile.domain.data.model.goods

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.mainMenu.Action

data class PromoteBannerResult(
    var promoteImg: String = "",
    var action: Action = Action()
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoteImg)
        action.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoteBannerResult> = object : Parcelable.Creator<PromoteBannerResult> {
            override fun createFromParcel(parcel: Parcel): PromoteBannerResult {
                // The !! holds because promoteImg is a non-null String, so the value written is
                // never null.
                return PromoteBannerResult(parcel.readString()!!, Action.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<PromoteBannerResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
