/*
 * Carries a single urlParameter string through an Android Parcel, written and read back at the
 * same position.
 */
package com.dorviria.mobile.domain.data.model.goods

import android.os.Parcel
import android.os.Parcelable

data class GoodsExtraValueResult(
    var urlParameter: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(urlParameter)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsExtraValueResult> =
            object : Parcelable.Creator<GoodsExtraValueResult> {
                // The assertion throws if the value read is null.
                override fun createFromParcel(source: Parcel): GoodsExtraValueResult =
                    GoodsExtraValueResult(source.readString()!!)

                override fun newArray(size: Int): Array<GoodsExtraValueResult?> = arrayOfNulls(size)
            }
    }
}
