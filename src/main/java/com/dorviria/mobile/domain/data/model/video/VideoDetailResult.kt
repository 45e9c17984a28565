/*
 * Holds a video detail response: one main video, its linked goods and a list of related videos.
 * Gson fills the fields from JSON keys, and the object is passed between Android components as a
 * Parcelable. The outer writeToParcel and CREATOR.createFromParcel must mirror each other exactly.
 * Each of the three parts starts with a presence flag (0 for null, 1 otherwise), and each list
 * also carries its element count before its elements. Each nested class writes its fields in a
 * fixed order that its own CREATOR reads back positionally, so any added, removed or reordered
 * field must be changed on both sides.
 */
package com.dorviria.mobile.domain.data.model.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult

/**
 * The defaults give non-null empty values only when these parameters are omitted. A JSON null, or
 * a 0 flag in a parcel, still leaves a part null, so callers must handle null for all three.
 */
data class VideoDetailResult(
    val video: Video? = Video(),
    val goods: List<Goods>? = listOf(),
    val videos: List<Videos>? = listOf()
    ): CommonBasicResult() {

    companion object CREATOR : Parcelable.Creator<VideoDetailResult> {
        override fun createFromParcel(parcel: Parcel): VideoDetailResult {
            // The first int is the presence flag written at the top of writeToParcel. When it is
            // nonzero, Video's twelve strings follow directly, with no length prefix.
            val readParcelable = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel)
            return VideoDetailResult(
                readParcelable,
                if(parcel.readInt() == 0) null else {
                    val goodsList = mutableListOf<Goods>()
                    // The count comes from the size written just before the elements. For example,
                    // two goods are written as 1, 2, then six strings and one int each. An empty
                    // list is written as 1, 0 and reads back as an empty list, not null.
                    repeat(parcel.readInt()) {
                        goodsList.add(Goods.CREATOR.createFromParcel(parcel))
                    }
                    goodsList
                },
                if(parcel.readInt() == 0) null else {
                    val videosList = mutableListOf<Videos>()
                    // A mismatch in any element's field layout shifts every later read, including
                    // all following elements.
                    repeat(parcel.readInt()) {
                        videosList.add(Videos.CREATOR.createFromParcel(parcel))
                    }
                    videosList
                })
        }

        override fun newArray(size: Int): Array<VideoDetailResult?> {
            return arrayOfNulls(size)
        }
    }

    data class Video(
        @SerializedName("VIDEO_NAME")
        var videoName: String? = "",
        @SerializedName("CATEGORY_NAME")
        var categoryName: String? = "",
        @SerializedName("VIDEO_ID")
        var videoId: String? = "",
        @SerializedName("player")
        var player: String? = "",
        @SerializedName("VIDEO_PATH")
        var videoPath: String? = "",
        @SerializedName("isLike")
        var isLike: String? = "",
        @SerializedName("VIDEO_LIKE")
        var videoLike: String? = "",
        @SerializedName("CATEGORY_PIC")
        var categoryPic: String? = "",
        @SerializedName("CATEGORY_ID")
        var categoryId: String? = "",
        @SerializedName("VIDEO_PIC")
        var videoPic: String? = "",
        @SerializedName("SHARE_LINK")
        var shareLink: String? = "",
        @SerializedName("VIDEO_VIEW")
        var videoView: String? = ""
    ): Parcelable {
        /**
         * The twelve strings are written in constructor parameter order, because createFromParcel
         * rebuilds the object positionally. A null string is written as null and read back as
         * null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(videoName)
            dest.writeString(categoryName)
            dest.writeString(videoId)
            dest.writeString(player)
            dest.writeString(videoPath)
            dest.writeString(isLike)
            dest.writeString(videoLike)
            dest.writeString(categoryPic)
            dest.writeString(categoryId)
            dest.writeString(videoPic)
            dest.writeString(shareLink)
            dest.writeString(videoView)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The product fields are strings. Only isTrack is a non-null Boolean, so it always has a value
     * even when the JSON omits it.
     */
    data class Goods(
        @SerializedName("GOODS_CODE")
        var goodsCode: String? = "",
        @SerializedName("GOODS_NAME")
        var goodsName: String? = "",
        @SerializedName("GOODS_TEXT")
        var goodsText: String? = "",
        @SerializedName("SALE_PRICE")
        var salePrice: String? = "",
        @SerializedName("PRODUCT_URL")
        var productUrl: String? = "",
        @SerializedName("PRODUCT_PIC")
        var productPic: String? = "",
        @SerializedName("isTrack")
        var isTrack: Boolean = false
    ): Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(goodsCode)
            dest.writeString(goodsName)
            dest.writeString(goodsText)
            dest.writeString(salePrice)
            dest.writeString(productUrl)
            dest.writeString(productPic)
            // A Boolean is stored as an int. The reader treats any nonzero value as true.
            dest.writeInt(if (isTrack) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Goods> {
            override fun createFromParcel(parcel: Parcel): Goods {
                return Goods(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Goods?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries only seven of Video's fields, in a different order, so a Video and a Videos cannot
     * be read from each other's parcel data.
     */
    data class Videos(
        @SerializedName("VIDEO_NAME")
        var videoName: String? = "",
        @SerializedName("VIDEO_ID")
        var videoId: String? = "",
        @SerializedName("VIDEO_PATH")
        var videoPath: String? = "",
        @SerializedName("VIDEO_LIKE")
        var videoLike: String? = "",
        @SerializedName("CATEGORY_ID")
        var categoryId: String? = "",
        @SerializedName("VIDEO_PIC")
        var videoPic: String? = "",
        @SerializedName("VIDEO_VIEW")
        var videoView: String? = ""
    ): Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(videoName)
            dest.writeString(videoId)
            dest.writeString(videoPath)
            dest.writeString(videoLike)
            dest.writeString(categoryId)
            dest.writeString(videoPic)
            dest.writeString(videoView)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Videos> {
            override fun createFromParcel(parcel: Parcel): Videos {
                return Videos(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Videos?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The order video, goods, videos, and the flag-then-count layout, must stay in step with
     * CREATOR.createFromParcel above.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (video == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Video's fields are written inline, after the flag, rather than as a length-prefixed
            // nested parcelable.
            video.writeToParcel(dest, flags)
        }
        if (goods == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written before the elements so the reader knows how many times to call
            // Goods.CREATOR.
            dest.writeInt(goods.size)
            goods.forEach { it.writeToParcel(dest, flags) }
        }
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videos.size)
            // Each Videos element writes its seven strings back to back, with no separator between
            // elements.
            videos.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
