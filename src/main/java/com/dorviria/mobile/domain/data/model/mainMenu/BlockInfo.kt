/*
 * Describes one block with icon, name and color strings, a banner type, two optional Banners and
 * an optional Action, and writes it to and rebuilds it from a Parcel. The eight strings are
 * written first, then each nested object behind its own 0/1 presence flag, in the order banner1,
 * banner2, action. createFromParcel reads in that same order. Adding, removing or reordering a
 * field must therefore be done on both sides, or every later field, and any later block in
 * ActivityInfo's list, will be misread.
 */
package com.dorviria.mobile.domain.data.model.mainMenu

import android.os.Parcel
import android.os.Parcelable

data class BlockInfo (
        val functionIcon: String? = "",
        val functionName: String? = "",
        val functionNameColor: String = "",
        val categoryIcon: String = "",
        val categoryName: String = "",
        val categoryNameColor: String = "",
        val categoryNameAlt: String = "",//商品名稱
        val bannerType: String = "",
        var banner1: Banner? = null,
        var banner2: Banner? = null,
        var action: Action? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(functionIcon)
        out.writeString(functionName)
        out.writeString(functionNameColor)
        out.writeString(categoryIcon)
        out.writeString(categoryName)
        out.writeString(categoryNameColor)
        out.writeString(categoryNameAlt)
        out.writeString(bannerType)

        // Each flag is 1 only when the nested object follows. For example, banner1 set and banner2
        // null writes 1, then banner1's fields, then 0.
        if (banner1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            banner1?.writeToParcel(out, flags)
        }


        if (banner2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            banner2?.writeToParcel(out, flags)
        }


        if (action == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            action?.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BlockInfo> {
        override fun createFromParcel(parcel: Parcel): BlockInfo {
            // Kotlin evaluates arguments left to right, so each flag is read just before the
            // object it guards.
            return BlockInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                     if (parcel.readInt() == 0) null else Banner.CREATOR.createFromParcel(parcel),
                     if (parcel.readInt() == 0) null else Banner.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<BlockInfo?> {
            return arrayOfNulls(size)
        }
    }
}
