/*
 * Carries goods-list query filters as eight string properties and makes them Parcelable.
 * writeToParcel and createFromParcel must keep the same field order, because the parcel holds the
 * strings without their names.
 */
package com.dorviria.mobile.domain.data.model.goods

import android.os.Parcel
import android.os.Parcelable

data class GoodsListParams(
    var cateCode: String = "",
    var cateLevel: String = "",
    var cateType: String = "",
    var curPage: String = "",
    var custNo: String = "",
    var priceE: String? = null,
    var priceS: String? = null,
    var sortType: String = ""
) : Parcelable {
    /**
     * Rebuilds the params by reading strings in the exact order writeToParcel wrote them. The
     * non-null fields use !!, so a null string in any of those positions throws.
     */
    companion object CREATOR : Parcelable.Creator<GoodsListParams> {
        override fun createFromParcel(parcel: Parcel): GoodsListParams {
            return GoodsListParams(
                cateCode = parcel.readString()!!,
                cateLevel = parcel.readString()!!,
                cateType = parcel.readString()!!,
                curPage = parcel.readString()!!,
                custNo = parcel.readString()!!,
                priceE = parcel.readString(),
                priceS = parcel.readString(),
                sortType = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GoodsListParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeString(cateCode)
        output.writeString(cateLevel)
        output.writeString(cateType)
        output.writeString(curPage)
        output.writeString(custNo)
        // Only priceE and priceS may be written as null, and they come back as null.
        output.writeString(priceE)
        output.writeString(priceS)
        output.writeString(sortType)
    }

    override fun describeContents(): Int {
        return 0
    }

}
