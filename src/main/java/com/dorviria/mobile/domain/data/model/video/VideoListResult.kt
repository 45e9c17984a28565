/*
 * Models a server response that lists a channel's videos. Gson reads it from JSON through the
 * @SerializedName keys, and Android passes it between components as a Parcelable. VideoListResult
 * holds a nullable list of VideoList groups, and each group has a type string plus a list of
 * SpecialVideo records and a list of Video records. Parceling is hand-written and nests: the outer
 * writeToParcel calls VideoList.writeToParcel for each group, which calls writeToParcel on each
 * record, and each CREATOR reads back through the same chain. A Parcel stores values without
 * names, so each reader must take values in exactly the order and count its writer produced.
 */
package com.dorviria.mobile.domain.data.model.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult

/**
 * Every field has a default, so Gson can build an instance when keys are absent; videoList is
 * filled from the JSON key "list", not from a key named after the property.
 */
data class VideoListResult(
    val countTotal:String? = "",
    val channelId:String? = "",
    val channelName:String? = "",
    @SerializedName("list")
    val videoList: List<VideoList>? = null
) : CommonBasicResult() {
    /**
     * Both lists default to empty rather than null, which lets the parcel code write their sizes
     * without a null check.
     */
    data class VideoList(
        val type:String? = "",
        val specialVideo:List<SpecialVideo> = listOf(),
        val video:List<Video> = listOf()
    ) : Parcelable {
        // Each list is stored as its size followed by the items, without per-item null markers
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            (0 until parcel.readInt()).map { SpecialVideo.CREATOR.createFromParcel(parcel) },
            (0 until parcel.readInt()).map { Video.CREATOR.createFromParcel(parcel) }
        )

        /**
         * Writes type, then each list as a count followed by its items, using the items' own
         * writeToParcel. For example, one SpecialVideo and two Videos produce: type, 1, 18
         * strings, 2, then twice 21 strings and an int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeInt(specialVideo.size)
            specialVideo.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(video.size)
            video.forEach { it.writeToParcel(parcel, flags) }
        }

        /**
         * Returns 0 because these objects hold only strings, ints and nested Parcelables, with no
         * file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so that Kotlin emits a static CREATOR field, which is
         * where the Android Parcelable machinery looks for the factory.
         */
        companion object CREATOR : Parcelable.Creator<VideoList> {
            override fun createFromParcel(parcel: Parcel): VideoList {
                return VideoList(parcel)
            }

            /**
             * The platform asks for a typed array of the given size, filled with nulls, which it
             * then fills with created items.
             */
            override fun newArray(size: Int): Array<VideoList?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * All fields are nullable Strings keyed by upper-case JSON names. Compared with Video it adds
     * salePrice and productUrl, and it has no category name, channel id, sort value or like flag.
     */
    data class SpecialVideo(
        @SerializedName("VIDEO_NAME")
        var videoName: String? = "",
        @SerializedName("USE_YN")
        var useYn: String? = "",
        @SerializedName("VIDEO_ID")
        var videoId: String? = "",
        @SerializedName("INSERT_DATE")
        var insertDate: String? = "",
        @SerializedName("MODIFY_ID")
        var modifyId: String? = "",
        @SerializedName("VIDEO_LIKE")
        var videoLike: String? = "",
        @SerializedName("PRODUCT_URL")
        var productUrl: String? = "",
        @SerializedName("VIDEO_TAG")
        var videoTag: String? = "",
        @SerializedName("SALE_PRICE")
        var salePrice: String? = "",
        @SerializedName("VIDEO_VIEW")
        var videoView: String? = "",
        @SerializedName("MODIFY_DATE")
        var modifyDate: String? = "",
        @SerializedName("VIDEO_STATUS")
        var videoStatus: String? = "",
        @SerializedName("VIDEO_PATH")
        var videoPath: String? = "",
        @SerializedName("GOODS_CODE")
        var goodsCode: String? = "",
        @SerializedName("VIDEO_YN")
        var videoYn: String? = "",
        @SerializedName("CATEGORY_ID")
        var categoryId: String? = "",
        @SerializedName("VIDEO_PIC")
        var videoPic: String? = "",
        @SerializedName("SHARE_LINK")
        var shareLink: String? = ""
    ) : Parcelable {
        /**
         * Kotlin evaluates these arguments left to right, so the 18 reads fill the constructor
         * parameters in declaration order. That order must match writeToParcel line for line;
         * swapping two lines would silently swap two fields rather than fail.
         */
        constructor(parcel: Parcel) : this(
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
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Mirrors the constructor's read order, so a new field has to go in at the same position
         * in both places.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(videoName)
            parcel.writeString(useYn)
            parcel.writeString(videoId)
            parcel.writeString(insertDate)
            parcel.writeString(modifyId)
            parcel.writeString(videoLike)
            parcel.writeString(productUrl)
            parcel.writeString(videoTag)
            parcel.writeString(salePrice)
            parcel.writeString(videoView)
            parcel.writeString(modifyDate)
            parcel.writeString(videoStatus)
            parcel.writeString(videoPath)
            parcel.writeString(goodsCode)
            parcel.writeString(videoYn)
            parcel.writeString(categoryId)
            parcel.writeString(videoPic)
            parcel.writeString(shareLink)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SpecialVideo> {
            override fun createFromParcel(parcel: Parcel): SpecialVideo {
                return SpecialVideo(parcel)
            }

            override fun newArray(size: Int): Array<SpecialVideo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds 21 string fields and one Boolean. Counts such as videoView and videoLike stay strings
     * here, so any arithmetic on them needs parsing first.
     */
    data class Video(
        @SerializedName("VIDEO_NAME")
        var videoName: String? = "",
        @SerializedName("CATEGORY_NAME")
        var categoryName: String? = "",
        @SerializedName("USE_YN")
        var useYn: String? = "",
        @SerializedName("VIDEO_ID")
        var videoId: String? = "",
        @SerializedName("INSERT_DATE")
        var insertDate: String? = "",
        @SerializedName("MODIFY_ID")
        var modifyId: String? = "",
        @SerializedName("CHANNEL_ID")
        var channelId: String? = "",
        @SerializedName("VIDEO_LIKE")
        var videoLike: String? = "",
        @SerializedName("CATEGORY_PIC")
        var categoryPic: String? = "",
        @SerializedName("RN")
        var rN: String? = "",
        @SerializedName("VIDEO_TAG")
        var videoTag: String? = "",
        @SerializedName("VIDEO_VIEW")
        var videoView: String? = "",
        @SerializedName("MODIFY_DATE")
        var modifyDate: String? = "",
        @SerializedName("VIDEO_STATUS")
        var videoStatus: String? = "",
        @SerializedName("VIDEO_PATH")
        var videoPath: String? = "",
        @SerializedName("GOODS_CODE")
        var goodsCode: String? = "",
        @SerializedName("VIDEO_SORT")
        var videoSort: String? = "",
        @SerializedName("VIDEO_YN")
        var videoYn: String? = "",
        @SerializedName("CATEGORY_ID")
        var categoryId: String? = "",
        @SerializedName("VIDEO_PIC")
        var videoPic: String? = "",
        @SerializedName("SHARE_LINK")
        var shareLink: String? = "",
        @SerializedName("isLike")
        var isLike:Boolean = false
    ) : Parcelable {
        // Reads 21 strings in declaration order, then one int for isLike. This is the exact
        // reverse of the writer's layout.
        constructor(parcel: Parcel) : this(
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
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(videoName)
            parcel.writeString(categoryName)
            parcel.writeString(useYn)
            parcel.writeString(videoId)
            parcel.writeString(insertDate)
            parcel.writeString(modifyId)
            parcel.writeString(channelId)
            parcel.writeString(videoLike)
            parcel.writeString(categoryPic)
            parcel.writeString(rN)
            parcel.writeString(videoTag)
            parcel.writeString(videoView)
            parcel.writeString(modifyDate)
            parcel.writeString(videoStatus)
            parcel.writeString(videoPath)
            parcel.writeString(goodsCode)
            parcel.writeString(videoSort)
            parcel.writeString(videoYn)
            parcel.writeString(categoryId)
            parcel.writeString(videoPic)
            parcel.writeString(shareLink)
            // A Parcel has no Boolean slot used here, so the flag is written as 1 or 0; the reader
            // treats any non-zero int as true.
            parcel.writeInt(if (isLike) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(parcel)
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Layout: countTotal, channelId, channelName, then an int presence flag, then the size and the
     * groups when the list exists. A null list writes just 0, and an empty list writes 1 then 0,
     * so the reader can tell null from empty.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countTotal)
        parcel.writeString(channelId)
        parcel.writeString(channelName)
        // The elvis branch runs only when videoList is null. The let block ends in forEach, which
        // yields the non-null Unit, so a present list never also writes 0.
        videoList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    /**
     * Unlike the nested classes, the outer factory reads inline instead of through a Parcel
     * constructor. The order it reads in must still match writeToParcel above.
     */
    companion object CREATOR : Parcelable.Creator<VideoListResult> {
        override fun createFromParcel(parcel: Parcel): VideoListResult {
            val countTotal = parcel.readString()
            val channelId = parcel.readString()
            val channelName = parcel.readString()
            var videoList: List<VideoList>? = null
            // When the flag is 0 the size is never read, and videoList stays null.
            if(parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The size is read once to fix the range, and each iteration consumes exactly one
                // VideoList's values from the parcel.
                videoList = (0 until size).map {
                    VideoList.CREATOR.createFromParcel(parcel)
                }
            }

            // The four values are passed by position in the primary constructor's order:
            // countTotal, channelId, channelName, videoList.
            return VideoListResult(
                countTotal,
                channelId,
                channelName,
                videoList
            )
        }

        override fun newArray(size: Int): Array<VideoListResult?> {
            return arrayOfNulls(size)
        }
    }
}
