/*
 * Category record that Gson fills from JSON, with p_code and CATE_LEVEL mapped onto productCode
 * and level, and that also travels through a Parcel. The writer and CREATOR walk the fields in one
 * fixed order: five strings, then the optional isExpend flag.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GoodsCategory(
        var code: String = "",
        var name: String? = null,
        @SerializedName("p_code")
        var productCode: String = "",
        @SerializedName("CATE_LEVEL")
        var level: String = "",
        var url: String = "",
        var isExpend: Boolean? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name)
        out.writeString(productCode)
        out.writeString(level)
        out.writeString(url)
        // presence flag first, then the value itself
        if (isExpend == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // isExpend is a var, so the null check does not smart-cast it. For false this writes 1
            // then 0, which the reader turns back into false.
            out.writeInt(if (isExpend!!) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GoodsCategory> {
        override fun createFromParcel(parcel: Parcel): GoodsCategory {
            return GoodsCategory(
                    parcel.readString() ?: "",
                    parcel.readString(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GoodsCategory?> = arrayOfNulls(size)
    }
}
