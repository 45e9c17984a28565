/*
 * Stores a category level name and code as a Parcelable pair. The Parcel constructor reads the two
 * strings in the order writeToParcel writes them: name first, then code.
 */
package com.dorviria.mobile.domain.data.model.goods

import android.os.Parcel
import android.os.Parcelable

data class GoodCateLevelInfo(
    var cateLevelName: String="",
    var cateCode: String="",
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString()!!,
        p.readString()!!
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cateLevelName)
        out.writeString(cateCode)
    }


    companion object CREATOR : Parcelable.Creator<GoodCateLevelInfo> {
        override fun createFromParcel(p: Parcel) = GoodCateLevelInfo(p)
        override fun newArray(size: Int) = arrayOfNulls<GoodCateLevelInfo>(size)
    }
}
