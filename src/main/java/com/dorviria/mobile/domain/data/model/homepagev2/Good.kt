/*
 * Describes one product tile, with its code, image, titles, prices, rating, tracking flag, video
 * URL and optional action, and flattens it into a Parcel. The ten strings go out and come back in
 * one fixed order, so adding a field means changing writeToParcel and the positional constructor
 * call in createFromParcel together.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.Action

data class Good(
    val goodsCode: String = "",  //商品IND
    val contentImage: String = "",  //商品圖片
    val title: String = "",
    val subTitle: String = "",
    val price: String = "", //售價
    val salePrice: String = "",  //原價
    val comment: String = "",
    val rating: String = "", //以四捨五入後取得的分數
    val isTracked: String = "",  //是否被追蹤✖️
    val vodUrl: String = "",
    val action: Action? = Action()

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsCode)
        parcel.writeString(contentImage)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(price)
        parcel.writeString(salePrice)
        parcel.writeString(comment)
        parcel.writeString(rating)
        parcel.writeString(isTracked)
        parcel.writeString(vodUrl)
        // presence flag, then the action itself
        val action = action
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Good> {
        override fun createFromParcel(parcel: Parcel): Good {
            // Arguments are read in constructor order, matching the write order. The last one
            // reads the flag and yields null on 0, otherwise an Action.
            return Good(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Good?> {
            return arrayOfNulls(size)
        }
    }

}
