/*
 * Holds a product banner's name, code, price, video URL and image URLs, and moves them through an
 * Android Parcel as four strings followed by one string list; CREATOR reads them back by position
 * in the same order.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class BannerInfo(
    val goodsName: String? = "",
    val goodsCode: String? = "",
    val goodsPrice: String? = "",
    val videoUrl: String? = "",
    val imgUrls: List<String>? = emptyList()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(goodsName)
        writeString(goodsCode)
        writeString(goodsPrice)
        writeString(videoUrl)
        // A null imgUrls is written as a null-list marker, and createStringArrayList turns it back
        // into null rather than an empty list.
        writeStringList(imgUrls)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerInfo> = object : Parcelable.Creator<BannerInfo> {
            override fun createFromParcel(source: Parcel): BannerInfo = BannerInfo(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.createStringArrayList()
            )
            override fun newArray(size: Int): Array<BannerInfo?> = arrayOfNulls(size)
        }
    }
}
