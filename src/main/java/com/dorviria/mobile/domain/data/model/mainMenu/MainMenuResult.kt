/*
 * Bundles a request outcome (success flag, code, message and exception text) with an optional
 * MenuInfo, and moves it through a Parcel. The boolean travels as an int and the strings follow in
 * declaration order. A presence flag then guards the nested menu.
 */
package com.dorviria.mobile.domain.data.model.mainMenu

import android.os.Parcel
import android.os.Parcelable

data class MainMenuResult(
    var success: Boolean = false,
    var resultCode: String = "",
    var resultMessage: String = "",
    var resultException: String = "",
    val menuInfo: MenuInfo? = null
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The boolean is stored as 1 or 0; createFromParcel maps 0 to false and every other
            // value to true.
            writeInt(if (success) 1 else 0)
            writeString(resultCode)
            writeString(resultMessage)
            writeString(resultException)
            if (menuInfo == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                menuInfo?.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MainMenuResult> {
        override fun createFromParcel(parcel: Parcel): MainMenuResult {
            // The !! reads rely on the three strings having been written from non-null String
            // properties.
            return MainMenuResult(
                if (parcel.readInt() == 0) false else true,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                when(parcel.readInt()) {
                    0 -> null
                    else -> MenuInfo.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<MainMenuResult?> {
            return arrayOfNulls(size)
        }
    }
}
