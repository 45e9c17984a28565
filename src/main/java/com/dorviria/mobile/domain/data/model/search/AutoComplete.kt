/*
 * Pairs an optional integer type with optional text and writes both to a Parcel, encoding the
 * nullable type with a presence flag so null and a real value both survive the round trip.
 */
package com.dorviria.mobile.domain.data.model.search

import android.os.Parcel
import android.os.Parcelable

data class AutoComplete(
        var type: Int? = 0,
        var text: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A leading flag marks whether the type is present
        val currentType = type
        if (currentType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(currentType)
        }
        writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoComplete> = object : Parcelable.Creator<AutoComplete> {
            override fun createFromParcel(source: Parcel): AutoComplete {
                // The flag is read first: a type of 5 arrives as 1 then 5 and is rebuilt, while a
                // leading 0 yields null without consuming another int.
                return AutoComplete(
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<AutoComplete?> {
                return arrayOfNulls(size)
            }
        }
    }
}
