/*
 * Holds display extras for goods and parcels them as two strings followed by three nullable
 * values. Each nullable value is written as an int presence flag and, when present, an int value,
 * with Booleans stored as 1 or 0.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class ExtraValue(
    val showTime: String? = "",
    val text: String? = "",
    val imgType: Int? = -1,
    val hasCoupon: Boolean? = false,
    val isSpecSelectable: Boolean? = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(showTime)
        writeString(text)

        // Example: imgType 3, hasCoupon null and isSpecSelectable true write 1, 3, then 0, then 1,
        // 1 after the two strings.
        if (imgType == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(imgType)
        }

        if (hasCoupon == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(if (hasCoupon) 1 else 0)
        }

        if (isSpecSelectable == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(if (isSpecSelectable) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraValue> = object : Parcelable.Creator<ExtraValue> {
            override fun createFromParcel(source: Parcel): ExtraValue = ExtraValue(
                source.readString(),
                source.readString(),
                source.readInt().let { if (it == 0) null else source.readInt() },
                source.readInt().let { if (it == 0) null else source.readInt() != 0 },
                source.readInt().let { if (it == 0) null else source.readInt() != 0 }
            )
            override fun newArray(size: Int): Array<ExtraValue?> = arrayOfNulls(size)
        }
    }
}
