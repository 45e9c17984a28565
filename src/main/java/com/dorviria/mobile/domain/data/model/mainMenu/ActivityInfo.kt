/*
 * Describes a titled section with four nullable strings and a list of BlockInfo, and writes it to
 * and rebuilds it from a Parcel. The list is written as a count followed by each block's fields
 * inline, so reading depends on BlockInfo consuming exactly what it wrote.
 */
package com.dorviria.mobile.domain.data.model.mainMenu

import android.os.Parcel
import android.os.Parcelable

data class ActivityInfo (
        var title: String? = "",
        var titleBgImg: String? = "",
        var titleBgColor: String? = "",
        var blockBgColor: String? = "",
        val blockInfo: MutableList<BlockInfo> = mutableListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(titleBgImg)
        out.writeString(titleBgColor)
        out.writeString(blockBgColor)
        // The count tells the reader how many blocks follow, and an empty list writes just 0.
        out.writeInt(blockInfo.size)
        blockInfo.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ActivityInfo> {
        override fun createFromParcel(parcel: Parcel): ActivityInfo {
            // MutableList(n) calls BlockInfo's creator n times in index order, which matches the
            // write order, and a count of 0 gives an empty list.
            return ActivityInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    MutableList(parcel.readInt()) { BlockInfo.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<ActivityInfo?> {
            return arrayOfNulls(size)
        }
    }

}
