/*
 * Carries an action type and value, a flag, and extra, mdiv and channel strings, and moves them
 * through Android Parcels. writeToParcel writes the six fields in order, and the Parcel
 * constructor reads them back in that same order. Null strings survive the round trip.
 */
package com.dorviria.mobile.domain.data.model.common

import android.os.Parcel
import android.os.Parcelable

data class Action(
    val actionType: String? = "",//动作类型
    val actionValue: String? = "",//动作值
    val useDefault: Boolean = false,
    val extraValue: String? = "",
    val mdiv: String? = "",
    val channel: String? = "",
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString(),
        p.readString(),
        p.readInt() != 0,
        p.readString(),
        p.readString(),
        p.readString(),
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(actionType)
        out.writeString(actionValue)
        out.writeInt(if (useDefault) 1 else 0)
        out.writeString(extraValue)
        out.writeString(mdiv)
        out.writeString(channel)
    }


    companion object CREATOR : Parcelable.Creator<Action> {
        override fun createFromParcel(p: Parcel) = Action(p)
        override fun newArray(size: Int) = arrayOfNulls<Action>(size)
    }
}
