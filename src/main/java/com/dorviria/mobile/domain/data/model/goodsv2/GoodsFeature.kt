/*
 * Holds a URL, a description and a brief description, and moves them through an Android Parcel as
 * three strings in a fixed order.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class GoodsFeature(
    val url: String = "",
    val description: String = "",
    val briefDescription: String = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<GoodsFeature> {
        override fun createFromParcel(parcel: Parcel): GoodsFeature {
            // Reads the strings back in the order writeToParcel writes them: url, description,
            // briefDescription. The non-null assertion throws if a slot holds null.
            val data1 = parcel.readString()!!
            val data2 = parcel.readString()!!
            val data3 = parcel.readString()!!
            return GoodsFeature(data1, data2, data3)
        }

        override fun newArray(size: Int): Array<GoodsFeature?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(description)
        out.writeString(briefDescription)
    }
}
