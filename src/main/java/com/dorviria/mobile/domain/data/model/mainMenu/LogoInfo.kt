/*
 * Wraps a single optional logo image string and copies it through a Parcel; writeString and
 * readString both accept null, so a null logoImg survives the round trip.
 */
package com.dorviria.mobile.domain.data.model.mainMenu

import android.os.Parcel
import android.os.Parcelable

data class LogoInfo(
    val logoImg: String? = ""
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(logoImg)
        }
    }

    companion object CREATOR : Parcelable.Creator<LogoInfo> {
        override fun createFromParcel(parcel: Parcel): LogoInfo {
            return LogoInfo(parcel.readString())
        }

        override fun newArray(size: Int): Array<LogoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
