/*
 * Carries the background settings of a category block plus its nested BlockInfo list, and flattens
 * them into an Android Parcel and back. writeToParcel writes three strings, then a presence flag
 * for the list, then (when the list is present) its size followed by each element's own parcel
 * data. createFromParcel reads in exactly that order, so the two methods must change together.
 */
package com.dorviria.mobile.domain.data.model.mainMenu

import android.os.Parcel
import android.os.Parcelable

data class CategoryBlockInfo(
    val titleBgImg: String? = "",
    val titleBgColor: String? = "",
    val blockBgColor: String? = "",
    val blockInfo: List<BlockInfo>? = ArrayList()
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(titleBgImg)
            writeString(titleBgColor)
            writeString(blockBgColor)
            // A 0 flag keeps a null list distinct from an empty one; an empty list writes flag 1
            // and then size 0.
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

    companion object CREATOR : Parcelable.Creator<CategoryBlockInfo> {
        override fun createFromParcel(parcel: Parcel): CategoryBlockInfo {
            parcel.apply {
                val titleBgImg = readString()
                val titleBgColor = readString()
                val blockBgColor = readString()

                val blockInfoList = when(readInt()) {
                    0 -> null
                    else -> {
                        // For example, flag 1 followed by count 2 makes the loop read two
                        // consecutive BlockInfo records from the same parcel.
                        val blockCount = readInt()
                        val blockList = ArrayList<BlockInfo>(blockCount)
                        for (i in 0 until blockCount) {
                            blockList.add(BlockInfo.CREATOR.createFromParcel(parcel))
                        }
                        blockList
                    }
                }

                return CategoryBlockInfo(titleBgImg, titleBgColor, blockBgColor, blockInfoList)
            }
        }

        override fun newArray(size: Int): Array<CategoryBlockInfo?> {
            return arrayOfNulls(size)
        }
    }
}
