/*
 * Holds one background color and an optional BlockInfo list, and serializes them to a Parcel in
 * the same flag, size and elements layout that CategoryBlockInfo uses. The field order in
 * writeToParcel and createFromParcel must match, because a Parcel carries no field names.
 */
package com.dorviria.mobile.domain.data.model.mainMenu

import android.os.Parcel
import android.os.Parcelable

data class FunctionInfo(
    val blockBgColor: String? = "",
    val blockInfo: List<BlockInfo>? = null
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(blockBgColor)
            // Flag 0 means the list was null and nothing more about it follows; flag 1 is followed
            // by the element count.
            if (blockInfo == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(blockInfo?.size ?: 0)
                blockInfo?.forEach { block ->
                    block.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<FunctionInfo> {
        override fun createFromParcel(parcel: Parcel): FunctionInfo {
            parcel.apply {
                val blockBgColor = readString()
                val blockInfoList = when(readInt()) {
                    0 -> null
                    else -> {
                        val blockCount = readInt()
                        // The count doubles as the initial capacity, so the list is sized once
                        // before its elements are read.
                        val list = ArrayList<BlockInfo>(blockCount)
                        for (i in 0 until blockCount) {
                            list.add(BlockInfo.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                }
                return FunctionInfo(blockBgColor, blockInfoList)
            }
        }

        override fun newArray(size: Int): Array<FunctionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
