/*
 * Wraps an optional VersionInfoResult, which holds an update type and message as strings, and
 * moves it through an Android Parcel. writeToParcel writes a presence int and, only when info
 * exists, hands off to the nested writer. CREATOR reads the same flag first and calls the nested
 * creator only for a nonzero flag, so both sides must keep the same field order.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult

data class GetVersionResult (

    val versionInfo: VersionInfoResult? = null

) : CommonBasicResult(){
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null versionInfo writes only 0, so the reader sees 0 and returns null without
        // consuming any string.
        if (versionInfo == null) {out.writeInt(0)
        } else{
            out.writeInt(1)
            versionInfo.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetVersionResult> {
        override fun createFromParcel(parcel: Parcel): GetVersionResult {
            return GetVersionResult(
                if(parcel.readInt() == 0) null else VersionInfoResult.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GetVersionResult?> {
            return arrayOfNulls(size)
        }
    }


    data class VersionInfoResult(

            val updateType: String? = null,

            val updateMessage: String? = null

    ) : Parcelable {
        /**
         * Writes both strings back to back, and the nested CREATOR reads them in this same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(updateType)
            out.writeString(updateMessage)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<VersionInfoResult> {
            override fun createFromParcel(parcel: Parcel): VersionInfoResult {
                return VersionInfoResult(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VersionInfoResult?> {
                return arrayOfNulls(size)
            }
        }

    }
}
