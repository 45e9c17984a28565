/*
 * Carries an optional server time as a nullable Long and moves it through a Parcel behind a 0/1
 * presence int.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.BaseResult

data class ServerCurrentTimeResult (

    val serverCurrentTime: Long? = null

)  : BaseResult(){
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (serverCurrentTime == null) {
            out.writeInt(0)
        } else{
            out.writeInt(1)
            out.writeLong(serverCurrentTime)
        }
    }

    companion object CREATOR: Parcelable.Creator<ServerCurrentTimeResult> {
        override fun createFromParcel(parcel: Parcel): ServerCurrentTimeResult {
            // A flag of 0 yields null without reading a long. A flag of 1 is followed by the
            // 64-bit value that writeLong wrote.
            return ServerCurrentTimeResult(if (parcel.readInt() == 0) null else parcel.readLong())
        }

        override fun newArray(size: Int): Array<ServerCurrentTimeResult?> {
            return arrayOfNulls(size)
        }
    }

}
