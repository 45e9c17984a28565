/*
 * Holds a card's title, picture, subtitle and nested Action, and writes it to an Android Parcel in
 * the order loudTitle, loudPic, subTitle, then the Action's own data. The Parcel constructor
 * rebuilds it in that same order.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable

data class LoudItemResult(
    val loudTitle: String = "",
    val loudPic: String = "",
    val subTitle: String = "",
    val action: Action = Action()
) : Parcelable {
    /**
     * Action is read with no presence flag; this works because the action property is non-null and
     * writeToParcel always writes it.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Action.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loudTitle)
        parcel.writeString(loudPic)
        parcel.writeString(subTitle)
        action.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoudItemResult> {
        override fun createFromParcel(parcel: Parcel): LoudItemResult {
            return LoudItemResult(parcel)
        }

        override fun newArray(size: Int): Array<LoudItemResult?> {
            return arrayOfNulls(size)
        }
    }
}
