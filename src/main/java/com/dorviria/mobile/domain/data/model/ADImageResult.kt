/*
 * Carries an optional ad-info block, read from the JSON key adInfo, across Android Parcels, with
 * an int presence flag ahead of it that the writer and CREATOR must handle in the same order.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult

data class ADImageResult (
        @SerializedName("adInfo") val adInfoResult: ADInfoResult? = ADInfoResult()
) : CommonBasicResult() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                if(null == adInfoResult){
                        parcel.writeInt(0)
                }
                else {
                        parcel.writeInt(1)
                        adInfoResult.writeToParcel(parcel, flags)
                }
        }

        companion object CREATOR : Parcelable.Creator<ADImageResult> {
                /**
                 * Reads the flag first: 0 gives a null adInfoResult, and any other value hands the
                 * rest of the parcel to ADInfoResult's creator.
                 */
                override fun createFromParcel(parcel: Parcel): ADImageResult = ADImageResult(
                        if (parcel.readInt() == 0) null else ADInfoResult.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int): Array<ADImageResult?> = arrayOfNulls(size)
        }
}
