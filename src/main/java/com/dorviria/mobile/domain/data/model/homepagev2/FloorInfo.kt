/*
 * Carries one floor's title, title image, more icon, required action and goods list across a
 * Parcel. The parcel stores no field names, so writeToParcel and createFromParcel must keep the
 * same field order.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.Action

data class FloorInfo(
    val floorTitle: String = "",//標題
    val floorTitleImage: String = "",//標題圖
    val floorMoreImage: String = "",//看更多的圖示
    val action: Action,
    val goods: List<Good> = emptyList(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(floorTitle)
        parcel.writeString(floorTitleImage)
        parcel.writeString(floorMoreImage)
        // The action is written inline with no presence flag, so the reader always calls
        // Action.CREATOR at this same spot.
        action.writeToParcel(parcel,flags)
        // item count, then each item
        parcel.writeInt(goods.size)
        for (good in goods) {
            good.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FloorInfo> {
        override fun createFromParcel(parcel: Parcel): FloorInfo {
            val floorTitle = parcel.readString()!!
            val floorTitleImage = parcel.readString()!!
            val floorMoreImage = parcel.readString()!!
            val action = Action.CREATOR.createFromParcel(parcel)
            val count = parcel.readInt()
            // The list is sized from the count written before the goods, so, e.g., a count of 3
            // reads three Good entries, and 0 gives an empty list.
            val goods = ArrayList<Good>(count)
            for (i in 0 until count) {
                goods.add(Good.CREATOR.createFromParcel(parcel))
            }
            return FloorInfo(floorTitle, floorTitleImage, floorMoreImage, action, goods)
        }

        override fun newArray(size: Int): Array<FloorInfo?> {
            return arrayOfNulls(size)
        }
    }

}
