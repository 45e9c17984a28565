/*
 * Holds the four nullable strings that describe how a home-page item opens: a schema URL, a type,
 * a package name and a web URL. The object is written to and rebuilt from a Parcel in that order.
 * Its fields are val, so a copy with new values needs copy().
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable

/**
 * 首頁FB物件
 */
data class GoFBItemResult(
        val schemaUrl: String? = null,
        val type: String? = null,
        val packageName: String? = null,
        val webUrl: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(schemaUrl)
        parcel.writeString(type)
        parcel.writeString(packageName)
        parcel.writeString(webUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoFBItemResult> {
        override fun createFromParcel(parcel: Parcel): GoFBItemResult {
            // Unlike the non-null home-page models, these reads take no !!, so a null written for
            // an unset field comes back as null.
            return GoFBItemResult(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Gives Android an array of empty slots, which the framework fills when it unparcels a
         * list of these objects.
         */
        override fun newArray(size: Int): Array<GoFBItemResult?> {
            return arrayOfNulls(size)
        }
    }
}
