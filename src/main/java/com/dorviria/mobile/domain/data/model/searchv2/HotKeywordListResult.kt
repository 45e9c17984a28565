/*
 * Carries a hot-keyword response, made of a success flag, three nullable strings and an optional
 * list of Keywords, and converts it to and from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. The list is stored as a
 * presence flag, then a count, then each Keywords entry written by its own writeToParcel.
 */
package com.dorviria.mobile.domain.data.model.searchv2

import android.os.Parcel
import android.os.Parcelable

data class HotKeywordListResult(
    val success: Boolean,
    val resultCode: String? = "",
    val resultMessage: String? = "",
    val resultException: String? = "",
    val keyword: List<Keywords>? = listOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotKeywordListResult> {
            override fun newArray(size: Int): Array<HotKeywordListResult?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): HotKeywordListResult =
                with(source) {
                    HotKeywordListResult(
                        success = readInt() != 0,
                        resultCode = readString(),
                        resultMessage = readString(),
                        resultException = readString(),
                        keyword = if (readInt() == 0) {
                            null
                        } else {
                            mutableListOf<Keywords>().apply {
                                repeat(readInt()) {
                                    add(Keywords.CREATOR.createFromParcel(source))
                                }
                            }
                        }
                    )
                }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt((if (success) 1 else 0))
            writeString(resultCode)
            writeString(resultMessage)
            writeString(resultException)
            // A null list writes only 0 and reads back as null. An empty list writes 1 then 0 and
            // reads back as an empty list, so the two cases stay distinct.
            if (keyword == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(keyword.size)
                keyword.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }
}
