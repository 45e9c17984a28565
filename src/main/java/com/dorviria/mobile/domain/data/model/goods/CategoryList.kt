/*
 * Holds a category code, name and action, and flattens them into a Parcel. The two strings go
 * first, then the action writes its own fields, so the constructor must read them in that order.
 */
package com.dorviria.mobile.domain.data.model.goods

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.mainMenu.Action

data class CategoryList(
    var categoryCode: String="",
    var categoryName: String="",
    val action: Action=Action()
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString()!!,
        p.readString()!!,
        Action.CREATOR.createFromParcel(p)
    )

    override fun describeContents(): Int  = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(categoryCode)
        out.writeString(categoryName)
        action.writeToParcel(out,flags)
    }


    companion object CREATOR : Parcelable.Creator<CategoryList> {
        override fun createFromParcel(p: Parcel) = CategoryList(p)
        override fun newArray(size: Int) = arrayOfNulls<CategoryList>(size)
    }
}
