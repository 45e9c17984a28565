/*
 * Parcelable row of the goods information list, written as type, title, description and then a
 * nested ExtraValue, and read back in the same order.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

/** One row of the goods information block; infoType selects how the page shows it. */
data class InfoItem(
    val infoType: Int = 0,
    val infoTitle: String? = "",
    val description: String? = "",
    val extraValue: ExtraValue? = ExtraValue()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(infoType)
        writeString(infoTitle)
        writeString(description)
        // writeParcelable also records the class name, so a null extraValue is written as a null
        // marker and read back as null rather than as the default ExtraValue().
        writeParcelable(extraValue, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoItem> = object : Parcelable.Creator<InfoItem> {
            override fun createFromParcel(source: Parcel): InfoItem = InfoItem(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readParcelable(ExtraValue::class.java.classLoader)
            )
            override fun newArray(size: Int): Array<InfoItem?> = arrayOfNulls(size)
        }
    }
}
