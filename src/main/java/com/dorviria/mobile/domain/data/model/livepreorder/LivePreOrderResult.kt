/*
 * Result holding an optional TitleInfo and an optional list of PreOrderList entries. It is
 * flattened into a Parcel as presence flags followed by the nested objects, and createFromParcel
 * reads the values back in the same order.
 */
package com.dorviria.mobile.domain.data.model.livepreorder

import android.os.Parcel
import android.os.Parcelable

import com.dorviria.mobile.domain.data.model.common.CommonBasicResult

data class LivePreOrderResult(
    val titleInfo: TitleInfo? = null,
    val preOrderList: ArrayList<PreOrderList>? = null
) : CommonBasicResult() {

    /**
     * A flag of 0 marks a null title, and 1 means TitleInfo's own fields follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (titleInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            titleInfo.writeToParcel(parcel, flags)
        }
        // The list is written as 0 for null; otherwise it is 1, then the size, then each element.
        // An empty list writes 1 then 0 and comes back empty, not null.
        if (preOrderList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(preOrderList.size)
            preOrderList.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LivePreOrderResult> = object : Parcelable.Creator<LivePreOrderResult> {
            override fun createFromParcel(parcel: Parcel): LivePreOrderResult {
                // Consumes the title flag before the list flag, matching the write order.
                val titleInfo =
                    if (parcel.readInt() == 0) null else TitleInfo.CREATOR.createFromParcel(parcel)
                val preOrderList =
                    if (parcel.readInt() == 0) null else ArrayList<PreOrderList>().apply {
                        // The range end is read once, before the loop runs. With flag 1 and size
                        // 2, exactly two PreOrderList objects are read after it.
                        for (i in 0 until parcel.readInt()) {
                            add(PreOrderList.CREATOR.createFromParcel(parcel))
                        }
                    }
                return LivePreOrderResult(titleInfo, preOrderList)
            }

            override fun newArray(size: Int): Array<LivePreOrderResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
