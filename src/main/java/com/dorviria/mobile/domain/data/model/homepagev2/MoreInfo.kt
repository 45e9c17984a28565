/*
 * Holds the "more" block of a home-page column, filled by Gson and passed between components as a
 * Parcelable. Its writer and reader both use the order title, image, space, then a flagged action.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dorviria.mobile.domain.data.model.common.Action

@Keep
data class MoreInfo(
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("moreImage")
    var moreImage: String? = "",
    @SerializedName("underSpace")
    var underSpace: String = "",
    @SerializedName("action")
    var action: Action? = Action()
) : Parcelable{
    /**
     * title and moreImage may come back as null, but underSpace must not; the action is read only
     * when the flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        when (parcel.readInt()) {
            0 -> null
            else -> Action.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(moreImage)
        parcel.writeString(underSpace)
        when(action) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The safe call is needed because action is a mutable property, so the compiler
                // cannot smart-cast it after the null check.
                action?.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MoreInfo> {
        override fun createFromParcel(parcel: Parcel): MoreInfo {
            return MoreInfo(parcel)
        }

        override fun newArray(size: Int): Array<MoreInfo?> {
            return arrayOfNulls(size)
        }
    }
}
