/*
 * Holds one video entry (id, thumbnail, title, subtitle, Action) and flattens it into an Android
 * Parcel. The private Parcel constructor must read fields in the same order writeToParcel writes
 * them, and the CREATOR companion rebuilds instances.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.Action

/**
 * 影片相關資訊參數
 */
data class VideoItemResult(
    var videoId: String = "", //影片ID
    var thumbnailPic: String = "", //影片縮圖
    var videoTitle: String = "", //影片標題
    var videoSubTitle: String = "", //影片副標題
    var action: Action = Action()
) : Parcelable {
    /**
     * The !! makes reading throw if a null string appears at any of these slots.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Action.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoId)
        out.writeString(thumbnailPic)
        out.writeString(videoTitle)
        out.writeString(videoSubTitle)
        // Action is never null here, so no presence flag is written before it.
        action.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoItemResult> {
        override fun createFromParcel(parcel: Parcel) = VideoItemResult(parcel)

        override fun newArray(size: Int) = arrayOfNulls<VideoItemResult?>(size)
    }
}
