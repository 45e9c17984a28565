/*
 * Holds one action type number and two nullable strings, and writes them to and rebuilds them from
 * a Parcel so that other models here can nest it.
 */
package com.dorviria.mobile.domain.data.model.mainMenu

import android.os.Parcel
import android.os.Parcelable

//跳轉資訊
data class Action (
    /**跳轉類型*/
    var actionType: Int = 0,

    /**依照actionType紀錄不同的跳轉值*/
    var actionValue: String? = "",

    var useDefault: String? = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(actionType)
        out.writeString(actionValue)
        out.writeString(useDefault)
    }

    companion object CREATOR : Parcelable.Creator<Action> {
        /**
         * Reads in writeToParcel's order: the int first, then actionValue, then useDefault.
         */
        override fun createFromParcel(parcel: Parcel): Action {
            return Action(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Action?> {
            return arrayOfNulls(size)
        }
    }
}
