/*
 * Carries one product card's code, image, texts, prices, rating, video link and optional Action,
 * plus a mutable index, and serialises them to an Android Parcel. writeToParcel emits ten strings,
 * a 0/1 Action flag with the Action after it, then index; the private constructor reads in exactly
 * that order, so adding a field means editing both at the same position.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.Action

//商品內容資訊
data class ContentInfo(
    val goodsCode: String = "",
    val contentImage: String = "",
    val title: String = "",
    val subTitle: String = "",
    val price: String = "",
    val salePrice: String = "",
    val comment: String = "",
    val rating: String = "",
    val vodUrl: String = "",
    val videoTime: String = "",
    val action: Action? = Action(),
    var index: Int = -1
) : Parcelable {
    /**
     * Each !! throws if the parcel holds a null string at that slot.
     */
    private constructor(parcel: Parcel) : this(
        goodsCode = parcel.readString()!!,
        contentImage = parcel.readString()!!,
        title = parcel.readString()!!,
        subTitle = parcel.readString()!!,
        price = parcel.readString()!!,
        salePrice = parcel.readString()!!,
        comment = parcel.readString()!!,
        rating = parcel.readString()!!,
        vodUrl = parcel.readString()!!,
        videoTime = parcel.readString()!!,
        action = if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel),
        index = parcel.readInt()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(goodsCode)
        out.writeString(contentImage)
        out.writeString(title)
        out.writeString(subTitle)
        out.writeString(price)
        out.writeString(salePrice)
        out.writeString(comment)
        out.writeString(rating)
        out.writeString(vodUrl)
        out.writeString(videoTime)
        if (action == null) out.writeInt(0)
        else {
            out.writeInt(1)
            action.writeToParcel(out, flags)
        }
        out.writeInt(index)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ContentInfo> {
        override fun createFromParcel(parcel: Parcel): ContentInfo {
            return ContentInfo(parcel)
        }

        override fun newArray(size: Int): Array<ContentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
