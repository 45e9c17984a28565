/*
 * Models one home-page column, mapped by Gson from the JSON keys in @SerializedName and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must visit
 * the fields in the same order. Each nested list is stored as a count followed by each element's
 * own parcel form, and is read back through that element type's CREATOR.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dorviria.mobile.domain.data.model.homepage.LiveItemResult
import com.dorviria.mobile.domain.data.model.homepage.LoudItemResult

/**
 * Only headerInfo and moreInfo lack defaults, so Kotlin callers must pass both; liveInfo defaults
 * to null while loud defaults to an empty list.
 */
@Keep
data class MainInfo(
    @SerializedName("columnType")
    val columnType: String = "",
    @SerializedName("columnBgColor")
    val columnBgColor: String = "",
    @SerializedName("columnBgAction")
    val columnBgAction: String = "",
    @SerializedName("columnBgImage")
    val columnBgImage: String = "",
    @SerializedName("underSpace")
    val underSpace: String = "",

    @SerializedName("showHeaderInfo")
    val showHeaderInfo: String = "",

    @SerializedName("liveInfo")
    val liveInfo: List<LiveItemResult>? = null,

    @SerializedName("loud")
    val loud: List<LoudItemResult>? = emptyList(),

    @SerializedName("adInfo")
    val adInfo: List<AdInfo> = emptyList(),

    @SerializedName("headerInfo")
    val headerInfo: HeaderInfo,

    @SerializedName("contentInfo")
    val contentInfo: List<ContentInfo> = emptyList(),

    @SerializedName("floorInfo")
    val floorInfo: List<FloorInfo> = emptyList(),

    @SerializedName("moreInfo")
    val moreInfo: MoreInfo
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; each !! throws
     * NullPointerException if the parcel held a null string in that slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        when (parcel.readInt()) {
            // A zero flag restores null; any other value means a count and that many items follow.
            0 -> null
            else -> ArrayList<LiveItemResult>().apply {
                repeat(parcel.readInt()) {
                    add(LiveItemResult.CREATOR.createFromParcel(parcel))
                }
            }
        },
        when (parcel.readInt()) {
            0 -> null
            else -> ArrayList<LoudItemResult>().apply {
                repeat(parcel.readInt()) {
                    add(LoudItemResult.CREATOR.createFromParcel(parcel))
                }
            }
        },
        ArrayList<AdInfo>().apply {
            repeat(parcel.readInt()) {
                add(AdInfo.CREATOR.createFromParcel(parcel))
            }
        },
        HeaderInfo.CREATOR.createFromParcel(parcel),
        ArrayList<ContentInfo>().apply {
            repeat(parcel.readInt()) {
                add(ContentInfo.CREATOR.createFromParcel(parcel))
            }
        },
        ArrayList<FloorInfo>().apply {
            repeat(parcel.readInt()) {
                add(FloorInfo.CREATOR.createFromParcel(parcel))
            }
        },
        MoreInfo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(columnType)
        parcel.writeString(columnBgColor)
        parcel.writeString(columnBgAction)
        parcel.writeString(columnBgImage)
        parcel.writeString(underSpace)
        parcel.writeString(showHeaderInfo)

        // Writes 0 for null, otherwise 1, then the size, then each item. Two live items produce 1,
        // 2, item, item, while an empty list produces 1, 0 and reads back as empty rather than
        // null.
        when(liveInfo) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(liveInfo.size)
                liveInfo.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        when(loud) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(loud.size)
                loud.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        parcel.writeInt(adInfo.size)
        adInfo.forEach {
            it.writeToParcel(parcel, flags)
        }

        // The header and more blocks carry no flag because their types are non-null, which matches
        // the reader's unconditional CREATOR calls.
        headerInfo.writeToParcel(parcel, flags)

        parcel.writeInt(contentInfo.size)
        contentInfo.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(floorInfo.size)
        floorInfo.forEach {
            it.writeToParcel(parcel, flags)
        }

        moreInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild MainInfo from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<MainInfo> {
        override fun createFromParcel(parcel: Parcel): MainInfo {
            return MainInfo(parcel)
        }

        override fun newArray(size: Int): Array<MainInfo?> {
            return arrayOfNulls(size)
        }
    }
}
