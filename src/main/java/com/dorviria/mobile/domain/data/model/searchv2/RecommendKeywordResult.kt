/*
 * Holds a recommended-keyword response on top of CommonBasicResult, made of an optional mutable
 * list of KeywordBean, each with a keyword and a count. In parceling, the list is written as a
 * presence flag, a size and each bean's two strings. The companion CREATOR reads that same layout
 * back into a new list.
 */
package com.dorviria.mobile.domain.data.model.searchv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult

data class RecommendKeywordResult(
    val keywords: MutableList<KeywordBean>? = null
) : CommonBasicResult() {

    /**
     * Gson fills keyword from the JSON key "name" through SerializedName. The bean parcels keyword
     * and then count, and its createFromParcel reads them in that order.
     */
    data class KeywordBean(
        @SerializedName("name")
        var keyword: String? = "",
        var count: String? = ""
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<KeywordBean> {
                override fun newArray(size: Int): Array<KeywordBean?> = arrayOfNulls(size)

                override fun createFromParcel(source: Parcel): KeywordBean = with(source) {
                    KeywordBean(
                        keyword = readString(),
                        count = readString()
                    )
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(keyword)
                writeString(count)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendKeywordResult> {
            override fun newArray(size: Int): Array<RecommendKeywordResult?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): RecommendKeywordResult = with(source) {
                RecommendKeywordResult(
                    keywords = if (readInt() == 0) {
                        null
                    } else {
                        mutableListOf<KeywordBean>().apply {
                            repeat(readInt()) {
                                add(KeywordBean.CREATOR.createFromParcel(source))
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Only the keyword list is written here, which matches what createFromParcel reads. For
     * example, two beans produce 1, 2, then a keyword and a count for each bean.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // also only binds the nullable list to it. A null list writes a single 0 and nothing
            // more.
            keywords.also {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { keywordBean ->
                        keywordBean.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }
}
