/*
 * Wraps the list of tabs as a BaseResult and parcels it as a count followed by each tab's three
 * strings.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.BaseResult

data class TabsResult(
    val tabs: List<Tab> = emptyList()
) : BaseResult(){
    /**
     * Reads the count, then builds that many tabs: a parcel starting with 3 yields three Tab
     * records read in order, and a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<Tab>().apply {
            repeat(parcel.readInt()){
                add(Tab.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tabs.size)
        tabs.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TabsResult> {
        override fun createFromParcel(parcel: Parcel): TabsResult {
            return TabsResult(parcel)
        }

        override fun newArray(size: Int): Array<TabsResult?> {
            return arrayOfNulls(size)
        }
    }
}
