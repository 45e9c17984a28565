/*
 * Carries one live-stream entry's strings and its Good list, and flattens them into an Android
 * Parcel and back. writeToParcel emits eleven strings in declaration order, then the list size,
 * then each Good. CREATOR reads them back in that same order, so both sides must change together.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable

data class LiveInfo(
    val player: String? = "",
    val liveLink: String? = "",
    val facebookPage: String? = "",
    val facebookFirstIcon: String? = "",
    val facebookSecondIcon: String? = "",
    val thumbnailPic: String? = "",
    val productLink: String? = "",
    val phoneNumber: String? = "",
    val buyable: String? = "",
    val goodsName: String? = "",
    val salePrice: String? = "",
    val goods: List<Good> = emptyList()
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so a null field comes back as null, not as the empty-string
     * default.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(player)
        out.writeString(liveLink)
        out.writeString(facebookPage)
        out.writeString(facebookFirstIcon)
        out.writeString(facebookSecondIcon)
        out.writeString(thumbnailPic)
        out.writeString(productLink)
        out.writeString(phoneNumber)
        out.writeString(buyable)
        out.writeString(goodsName)
        out.writeString(salePrice)
        // The count goes before the items so the reader knows how many Goods follow; two goods
        // write 2, then both Goods' fields.
        out.writeInt(goods.size)
        goods.forEach { good ->
            good.writeToParcel(out,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveInfo>
                = object : Parcelable.Creator<LiveInfo> {
            override fun createFromParcel(parcel: Parcel): LiveInfo {
                // All eleven fields are plain strings, so swapping any two reads would misassign
                // fields without an error.
                val player = parcel.readString()
                val liveLink = parcel.readString()
                val facebookPage = parcel.readString()
                val facebookFirstIcon = parcel.readString()
                val facebookSecondIcon = parcel.readString()
                val thumbnailPic = parcel.readString()
                val productLink = parcel.readString()
                val phoneNumber = parcel.readString()
                val buyable = parcel.readString()
                val goodsName = parcel.readString()
                val salePrice = parcel.readString()
                val goodsCount = parcel.readInt()
                val goods = ArrayList<Good>(goodsCount)
                // Good.CREATOR must consume exactly what Good.writeToParcel wrote, or every later
                // read drifts; a count of zero leaves goods empty.
                repeat(goodsCount) {
                    Good.CREATOR.createFromParcel(parcel).let { good->
                        goods.add(good)
                    }
                }
                return LiveInfo(
                    player, liveLink, facebookPage,
                    facebookFirstIcon, facebookSecondIcon,
                    thumbnailPic, productLink, phoneNumber,
                    buyable, goodsName, salePrice, goods
                )
            }

            override fun newArray(size: Int): Array<LiveInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
