/*
 * Groups the four sections of the main menu (logo, function blocks, category block and activity)
 * into one Parcelable, and Gson maps the JSON key functionInfo onto functionInfoList. Each section
 * is written as an int presence flag followed, when the flag is 1, by that section's own parcel
 * data. createFromParcel reads the same four flag and section pairs in the same order, so
 * reordering either side shifts every later read.
 */
package com.dorviria.mobile.domain.data.model.mainMenu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MenuInfo(
    val logoInfo: LogoInfo? = LogoInfo(),
    @SerializedName("functionInfo")
    val functionInfoList: FunctionInfo? = FunctionInfo(),
    val categoryBlockInfo: CategoryBlockInfo? = CategoryBlockInfo(),
    val activityInfo: ActivityInfo? = ActivityInfo()
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Every section defaults to an empty instance, but null is still allowed and is
            // encoded as flag 0 with no payload.
            if (logoInfo == null){
                writeInt(0)
            }
            else {
                writeInt(1)
                logoInfo?.writeToParcel(this, flags)
            }
            if (functionInfoList == null){
                writeInt(0)
            }
            else {
                writeInt(1)
                functionInfoList?.writeToParcel(this, flags)
            }
            if (categoryBlockInfo == null){
                writeInt(0)
            }
            else {
                writeInt(1)
                categoryBlockInfo?.writeToParcel(this, flags)
            }
            if (activityInfo == null){
                writeInt(0)
            }
            else {
                writeInt(1)
                activityInfo?.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MenuInfo> {
        override fun createFromParcel(parcel: Parcel): MenuInfo {
            return MenuInfo(
                when(parcel.readInt()) {
                    0 -> null
                    else -> LogoInfo.createFromParcel(parcel)
                },
                when(parcel.readInt()) {
                    0 -> null
                    else -> FunctionInfo.createFromParcel(parcel)
                },
                when(parcel.readInt()) {
                    0 -> null
                    else -> CategoryBlockInfo.createFromParcel(parcel)
                },
                when(parcel.readInt()) {
                    0 -> null
                    else -> ActivityInfo.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<MenuInfo?> {
            return arrayOfNulls(size)
        }
    }
}
