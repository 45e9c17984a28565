/*
 * Describes an ad banner's image, title, colours and optional Action, and round-trips it through
 * an Android Parcel. The strings go first, then an int flag tells the reader whether Action data
 * follows, and both sides must keep this order.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.Action

data class AdInfo(
    val adImage: String = "",
    val adTitle: String = "",
    val adTitleColor: String = "#ffffff",
    val adBackgroundColor: String = "",
    val action: Action? = Action()
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        adImage = parcel.readString()!!,
        adTitle = parcel.readString()!!,
        adTitleColor = parcel.readString()!!,
        adBackgroundColor = parcel.readString()!!,
        action = if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(adImage)
        out.writeString(adTitle)
        out.writeString(adTitleColor)
        out.writeString(adBackgroundColor)

        // Writes 0 for a null action, or 1 followed by its data; a null action leaves only the int
        // 0, which the constructor maps back to null.
        if (action == null) out.writeInt(0)
        else {
            out.writeInt(1)
            action.writeToParcel(out, flags)
        }
    }
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AdInfo> {
        override fun createFromParcel(parcel: Parcel): AdInfo {
            return AdInfo(parcel)
        }

        override fun newArray(size: Int): Array<AdInfo?> {
            return arrayOfNulls(size)
        }
    }
}
