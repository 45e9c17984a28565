/*
 * Holds a paged search response that Gson fills from the JSON keys named in the annotations, and
 * lets it be passed between Android components as a Parcelable. writeToParcel writes the success
 * flag as an int, then twelve strings, then a presence flag and the nested GoodData. CREATOR reads
 * the same values back in the same order, so any field added, removed or reordered must change in
 * both places. Paging values such as maxPage and totalCnt are kept as nullable strings, not
 * numbers.
 */
package com.dorviria.mobile.domain.data.model.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchResult(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("resultCode")
    var resultCode: String? = "",

    @SerializedName("resultMessage")
    var resultMessage: String? = "",

    @SerializedName("resultException")
    var resultException: String? = "",

    @SerializedName("maxPage")
    val maxPage: String? = "",

    @SerializedName("minPage")
    val minPage: String? = "",

    @SerializedName("totalCnt")
    val totalCnt: String? = "",

    @SerializedName("curPage")
    var curPage: String? = "",

    @SerializedName("pageSize")
    val pageSize: String? = "",

    @SerializedName("cateLevel")
    var cateLevel: String? = "",

    @SerializedName("cateType")
    var cateType: String? = "",

    @SerializedName("shareTitle")
    val shareTitle: String? = "",

    @SerializedName("shareUrl")
    val shareUrl: String? = "",

    @SerializedName("rtnSearchData")
    val rtnSearchData: GoodData? = null

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResult> = object : Parcelable.Creator<SearchResult> {
            override fun createFromParcel(parcel: Parcel): SearchResult {
                // Arguments are read in exactly the order writeToParcel wrote them; readString can
                // return null, which the nullable String fields accept.
                return SearchResult(
                    isSuccess = parcel.readInt() != 0,
                    resultCode = parcel.readString(),
                    resultMessage = parcel.readString(),
                    resultException = parcel.readString(),
                    maxPage = parcel.readString(),
                    minPage = parcel.readString(),
                    totalCnt = parcel.readString(),
                    curPage = parcel.readString(),
                    pageSize = parcel.readString(),
                    cateLevel = parcel.readString(),
                    cateType = parcel.readString(),
                    shareTitle = parcel.readString(),
                    shareUrl = parcel.readString(),
                    rtnSearchData = if (parcel.readInt() == 0) {
                        // A flag of 0 means rtnSearchData was null when written, and nothing
                        // further was written for it.
                        null
                    } else {
                        // GoodData's creator goes on reading from the same parcel position, just
                        // after the flag.
                        GoodData.CREATOR.createFromParcel(
                            parcel
                        )
                    }
                )
            }

            override fun newArray(size: Int): Array<SearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returning 0 declares that no file descriptors are among the written values.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is stored as 1 or 0, and the creator treats any nonzero int as true.
        dest.writeInt(if (this.isSuccess) 1 else 0)
        dest.writeString(this.resultCode)
        dest.writeString(this.resultMessage)
        dest.writeString(this.resultException)
        dest.writeString(this.maxPage)
        dest.writeString(this.minPage)
        dest.writeString(this.totalCnt)
        dest.writeString(this.curPage)
        dest.writeString(this.pageSize)
        dest.writeString(this.cateLevel)
        dest.writeString(this.cateType)
        dest.writeString(this.shareTitle)
        dest.writeString(this.shareUrl)
        // The presence flag comes before the nested object so the reader knows whether GoodData
        // bytes follow.
        if (this.rtnSearchData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.rtnSearchData.writeToParcel(dest, flags)
        }
    }
}
