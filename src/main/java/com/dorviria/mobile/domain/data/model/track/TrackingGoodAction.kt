/*
 * Describes an action on a tracked good, and every field is nullable. Each nullable non-string
 * field goes into the parcel behind a presence int, so writeToParcel and CREATOR.createFromParcel
 * must agree field by field on flags and order.
 */
package com.dorviria.mobile.domain.data.model.track

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.ExtraValue

data class TrackingGoodAction(
        val actionType: Int? = 0,
        val actionValue: String? = "",
        val extraValue: ExtraValue? = ExtraValue(),
        val useDefault: Boolean? = false
) : Parcelable {

    // Nullable values are written as a 0/1 presence flag followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val actionType = this.actionType
        if (actionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actionType)
        }
        // No flag is needed here, because writeString itself stores null and readString returns
        // it.
        parcel.writeString(actionValue)
        val extraValue = this.extraValue
        if (extraValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // ExtraValue writes its fields inline, so its reader must consume exactly that much
            // for the later fields to line up.
            extraValue.writeToParcel(parcel, flags)
        }
        val useDefault = this.useDefault
        if (useDefault == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useDefault) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackingGoodAction> {
        override fun createFromParcel(parcel: Parcel): TrackingGoodAction {
            // Kotlin evaluates these arguments left to right, which matches the write order. For
            // example, a null actionType writes only 0, so the reader sees 0 and skips the second
            // readInt.
            return TrackingGoodAction(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ExtraValue.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<TrackingGoodAction?> {
            return arrayOfNulls(size)
        }
    }

}
