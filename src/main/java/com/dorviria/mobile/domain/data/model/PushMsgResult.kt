/*
 * Push message payload with url, title and footbar, read by Gson under the same JSON keys. It is
 * written to a Parcel as two strings, then one int.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PushMsgResult(

        @SerializedName("url")
        var url: String = "",

        @SerializedName("title")
        var title: String = "",

        @SerializedName("footbar")
        var footbar: Boolean = false
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(title)
        // footbar travels as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (footbar) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PushMsgResult> {
        override fun createFromParcel(parcel: Parcel): PushMsgResult {
            return PushMsgResult(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PushMsgResult?> {
            return arrayOfNulls(size)
        }
    }
}
