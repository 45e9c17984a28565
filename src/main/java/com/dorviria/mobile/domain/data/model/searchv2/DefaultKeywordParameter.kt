/*
 * Holds the request parameters for asking for default keywords: a host string with a fixed
 * default, plus a nested AskKeyword holding a customer number and a category code. Both classes
 * are Parcelable. The outer class writes host and then the AskKeyword's two strings inline, with
 * no null flag, because data is non-nullable.
 */
package com.dorviria.mobile.domain.data.model.searchv2

import android.os.Parcel
import android.os.Parcelable

data class DefaultKeywordParameter(
    var host: String = "momoshop",
    var data: AskKeyword = AskKeyword()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultKeywordParameter> =
            object : Parcelable.Creator<DefaultKeywordParameter> {
                override fun createFromParcel(parcel: Parcel): DefaultKeywordParameter {
                    // Each readString()!! throws if the parcel holds a null at that position;
                    // writeToParcel only ever writes the non-null host and the non-null AskKeyword
                    // strings.
                    return DefaultKeywordParameter(
                        host = parcel.readString()!!,
                        data = AskKeyword.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<DefaultKeywordParameter?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The AskKeyword is written straight after host with no presence flag, so CREATOR reads it
     * unconditionally.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.host)
        this.data.writeToParcel(dest, flags)
    }

    data class AskKeyword(
        var custNo: String = "",
        var catgoryCode: String = ""
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AskKeyword> =
                object : Parcelable.Creator<AskKeyword> {
                    // The fields are read in write order: custNo first, then catgoryCode.
                    override fun createFromParcel(parcel: Parcel): AskKeyword {
                        return AskKeyword(
                            custNo = parcel.readString()!!,
                            catgoryCode = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<AskKeyword?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.custNo)
            dest.writeString(this.catgoryCode)
        }

    }
}
