/*
 * Wraps the homepage's list of MainInfo sections as a BaseResult and parcels it. A list is written
 * as a 1 flag, the count and each section, and a null list as a lone 0.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.BaseResult

data class HomepageResult(
    val mainInfo: List<MainInfo>? = emptyList()
) : BaseResult() {

    /**
     * with(dest) makes this the parcel, so each section writes into dest.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // presence flag, then item count and each item
        if (mainInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(mainInfo.size)
            for (info in mainInfo) {
                info.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<HomepageResult> {

        override fun createFromParcel(parcel: Parcel): HomepageResult = parcel.run {
            HomepageResult(
                if (readInt() == 0) {
                    null
                } else {
                    val count = readInt()
                    ArrayList<MainInfo>(count).also {
                        for (i in 0 until count) {
                            it.add(MainInfo.CREATOR.createFromParcel(this))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<HomepageResult?> = arrayOfNulls(size)
    }
}
