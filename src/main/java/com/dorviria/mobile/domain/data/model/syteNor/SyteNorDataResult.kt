/*
 * Parcelable holder for four nullable lists: category levels, promote banners, category list and
 * goods info. The parcel carries no field names, only sequential ints and item payloads, so
 * writeToParcel and CREATOR.createFromParcel must handle the lists in the same fixed order. Each
 * item is written by its element type's own writeToParcel and read back by that type's CREATOR, so
 * those formats must match as well.
 */
package com.dorviria.mobile.domain.data.model.syteNor

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.goods.CategoryList
import com.dorviria.mobile.domain.data.model.goods.GoodCateLevelInfo
import com.dorviria.mobile.domain.data.model.goods.GoodPromoteBanner
import java.util.ArrayList

data class SyteNorDataResult(
        var cateLevelInfo :ArrayList<GoodCateLevelInfo>? = null,
        var promoteBanner :ArrayList<GoodPromoteBanner>? = null,
        var categoryList :ArrayList<CategoryList>? = null,
        var goodsInfoList :ArrayList<SyteNorInfoResult>? = null
) : Parcelable {

    // Each list is written as a presence flag, then its size and its items without per-item flags
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local so the null check smart-casts; a var property cannot be smart-cast.
        val cateLevelInfo = this.cateLevelInfo
        if (cateLevelInfo == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(cateLevelInfo.size); for (item in cateLevelInfo) item.writeToParcel(parcel, flags) }
        val promoteBanner = this.promoteBanner
        if (promoteBanner == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(promoteBanner.size); for (item in promoteBanner) item.writeToParcel(parcel, flags) }
        val categoryList = this.categoryList
        if (categoryList == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(categoryList.size); for (item in categoryList) item.writeToParcel(parcel, flags) }
        val goodsInfoList = this.goodsInfoList
        if (goodsInfoList == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(goodsInfoList.size); for (item in goodsInfoList) item.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SyteNorDataResult> {
        override fun createFromParcel(parcel: Parcel): SyteNorDataResult {
            // Reads mirror the write order exactly, and reordering either side misaligns every
            // later field. A 0 flag yields null, so an empty list (flag 1, size 0) stays distinct
            // from null.
            val cateLevelInfo = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // For example, a two-item list is read as ints 1 and 2, then two GoodCateLevelInfo
                // payloads, with the capacity presized to 2.
                ArrayList<GoodCateLevelInfo>(size).apply { repeat(size) { add(GoodCateLevelInfo.CREATOR.createFromParcel(parcel)) } }
            }
            val promoteBanner = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<GoodPromoteBanner>(size).apply { repeat(size) { add(GoodPromoteBanner.CREATOR.createFromParcel(parcel)) } }
            }
            val categoryList = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<CategoryList>(size).apply { repeat(size) { add(CategoryList.CREATOR.createFromParcel(parcel)) } }
            }
            val goodsInfoList = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<SyteNorInfoResult>(size).apply { repeat(size) { add(SyteNorInfoResult.CREATOR.createFromParcel(parcel)) } }
            }
            // Arguments follow constructor order, which matches the read order above.
            return SyteNorDataResult(cateLevelInfo, promoteBanner, categoryList, goodsInfoList)
        }

        override fun newArray(size: Int): Array<SyteNorDataResult?> {
            return arrayOfNulls(size)
        }
    }
}
