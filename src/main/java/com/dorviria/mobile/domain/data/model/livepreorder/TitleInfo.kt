/*
 * Carries a banner image, a banner link and an optional list of PageTitle entries, and flattens
 * them into an Android Parcel and back. Both strings go first, then the list as a presence flag, a
 * count and each item's own parcelled form, which createFromParcel decodes in the same order.
 */
package com.dorviria.mobile.domain.data.model.livepreorder

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class TitleInfo(
        val bannerImage: String? = "",
        val bannerUrl: String? = "",
        val pageTitle: ArrayList<PageTitle>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerImage)
        parcel.writeString(bannerUrl)
        // A 0/1 flag marks a null list; the size and the items follow only when present
        val pageTitle = pageTitle
        if (pageTitle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pageTitle.size)
            for (title in pageTitle) {
                title.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitleInfo> {
        override fun createFromParcel(parcel: Parcel): TitleInfo {
            val bannerImage = parcel.readString()
            val bannerUrl = parcel.readString()
            val pageTitle: ArrayList<PageTitle>?
            if (parcel.readInt() == 0) {
                pageTitle = null
            } else {
                val size = parcel.readInt()
                pageTitle = ArrayList(size)
                for (i in 0 until size) {
                    // Each item must consume exactly what PageTitle wrote, or every later read
                    // shifts.
                    pageTitle.add(PageTitle.CREATOR.createFromParcel(parcel))
                }
            }
            return TitleInfo(bannerImage, bannerUrl, pageTitle)
        }

        override fun newArray(size: Int): Array<TitleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
