/*
 * Carries one live-stream item and moves it through an Android Parcel field by field.
 * writeToParcel lays down strings, a length-prefixed VideoGood list and a presence-flagged
 * GoFBItemResult. The private Parcel constructor, reached through the CREATOR companion, must
 * consume them in exactly the same sequence, because Parcel stores no field names.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.homepagev2.VideoGood

data class LiveItemResult(
    val buyable: String = "",
    val facebookFirstIcon: String? = "",
    val thumbnailPic: String = "",
    val phoneNumber: String = "",
    val salePrice: String = "",
    val facebookPage: String? = "",
    val videoGoods : List<VideoGood> = emptyList(),
    val facebookSecondIcon: String? = "",
    val liveLink: String = "",
    val productLink: String = "",
    val goodsCode: String = "",
    val goodsName: String = "",
    val goFB: GoFBItemResult? = null,
    var player: String = "",
) : Parcelable {
    /**
     * Only facebookFirstIcon, facebookPage and facebookSecondIcon are read without !!, matching
     * their nullable types; every other string read throws if the parcel holds null there.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        mutableListOf<VideoGood>().apply {
            // The count comes before the elements; for example, a count of 2 makes the loop call
            // VideoGood.CREATOR.createFromParcel twice, each call consuming one element's data.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(VideoGood.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else GoFBItemResult.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buyable)
        parcel.writeString(facebookFirstIcon)
        parcel.writeString(thumbnailPic)
        parcel.writeString(phoneNumber)
        parcel.writeString(salePrice)
        parcel.writeString(facebookPage)
        parcel.writeInt(videoGoods.size)
        videoGoods.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(facebookSecondIcon)
        parcel.writeString(liveLink)
        parcel.writeString(productLink)
        parcel.writeString(goodsCode)
        parcel.writeString(goodsName)
        // Writes 0 for a missing goFB, or 1 followed by its data, so the Parcel constructor knows
        // whether to call GoFBItemResult.CREATOR.
        if (goFB == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            goFB?.writeToParcel(parcel, flags)
        }
        parcel.writeString(player)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveItemResult> {
        override fun createFromParcel(parcel: Parcel): LiveItemResult {
            return LiveItemResult(parcel)
        }

        override fun newArray(size: Int): Array<LiveItemResult?> {
            return arrayOfNulls(size)
        }
    }
}
