/*
 * Wraps one nullable fraud-warning description and parcels it as a single string that CREATOR
 * reads back, null included.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class FraudAlert(
    val description: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Only this one string is written, so the object takes up a single string entry in the Parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FraudAlert> = object : Parcelable.Creator<FraudAlert> {
            override fun createFromParcel(source: Parcel): FraudAlert = FraudAlert(
                source.readString()
            )
            override fun newArray(size: Int): Array<FraudAlert?> = arrayOfNulls(size)
        }
    }
}
