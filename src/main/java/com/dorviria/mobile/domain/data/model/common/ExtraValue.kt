/*
 * Wraps one nullable URL parameter string so it can pass through an Android Parcel; writeToParcel
 * and the Parcel constructor handle only that string, and null survives.
 */
package com.dorviria.mobile.domain.data.model.common

import android.os.Parcel
import android.os.Parcelable

data class ExtraValue(
    val urlParameter: String? = ""
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString()
    )
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(urlParameter)
    }

    companion object CREATOR : Parcelable.Creator<ExtraValue> {
        override fun createFromParcel(p: Parcel) = ExtraValue(p)
        override fun newArray(size: Int) = arrayOfNulls<ExtraValue>(size)
    }
}
