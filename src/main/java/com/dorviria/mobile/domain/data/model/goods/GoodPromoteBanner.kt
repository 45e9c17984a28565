/*
 * Pairs a promotion image string with an action. It parcels the image first, then the action's own
 * fields, and reads them back through Action.CREATOR in that order.
 */
package com.dorviria.mobile.domain.data.model.goods

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.mainMenu.Action

data class GoodPromoteBanner(
    var promoteImg: String="",
    var action: Action=Action()
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString()!!,
        Action.CREATOR.createFromParcel(p)
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(promoteImg)
        action.writeToParcel(out,flags)
    }


    companion object CREATOR : Parcelable.Creator<GoodPromoteBanner> {
        override fun createFromParcel(p: Parcel) = GoodPromoteBanner(p)
        override fun newArray(size: Int) = arrayOfNulls<GoodPromoteBanner>(size)
    }
}
