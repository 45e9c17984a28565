/*
 * Holds deviceID, device, platform, pushToken, cust_no and appVersion, and carries them through a
 * Parcel in one fixed order: a string, two ints, then three strings.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable

data class PushRegisterParams(
        var deviceID: String = "",
        var device: Int = 0,
        var platform: Int = 0,
        val pushToken: String = "",
        val cust_no: String = "",
        val appVersion: String = ""
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceID)
        out.writeInt(device)
        out.writeInt(platform)
        out.writeString(pushToken)
        out.writeString(cust_no)
        out.writeString(appVersion)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PushRegisterParams> {
        /**
         * with(parcel) makes each bare readString and readInt call run on parcel, in the same
         * order writeToParcel used. A null string read becomes "" so the non-null fields stay
         * filled.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PushRegisterParams(
                    readString() ?: "",
                    readInt(),
                    readInt(),
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<PushRegisterParams?> = arrayOfNulls(size)
    }
}
