/*
 * Holds the default-keyword response: an optional DataResult wrapping an optional list of
 * KeyWordResult, each with a keyword and an optional Action. Every nullable level is written as an
 * int flag (0 for null, 1 for present) followed by its content, and each CREATOR reads the flag
 * before it decides whether to read more. For example, a list of two keywords where only the first
 * has an action writes 1, 1, 2, the first keyword, 1, the Action's data, the second keyword, 0.
 * The writer and reader at every level must keep the same order.
 */
package com.dorviria.mobile.domain.data.model.searchv2

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.Action
import com.dorviria.mobile.domain.data.model.common.BaseResult

data class DefaultKeywordResult(
    var data: DataResult?
) : BaseResult() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultKeywordResult> =
            object : Parcelable.Creator<DefaultKeywordResult> {
                override fun createFromParcel(parcel: Parcel): DefaultKeywordResult {
                    return DefaultKeywordResult(
                        data = if (parcel.readInt() == 0) null else DataResult.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }

                override fun newArray(size: Int): Array<DefaultKeywordResult?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * This override writes only data and its flag; the creator reads back the same values and
     * nothing else.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.data!!.writeToParcel(dest, flags)
        }
    }

    /**
     * keywordArray keeps null and empty apart: null writes only 0, while an empty list writes 1
     * and then a size of 0, which reads back as an empty ArrayList.
     */
    class DataResult(
        var keywordArray: List<KeyWordResult>? = emptyList()
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataResult> =
                object : Parcelable.Creator<DataResult> {
                    override fun createFromParcel(parcel: Parcel): DataResult {
                        // A flag of 0 means the list was null, and no size or elements follow.
                        if (parcel.readInt() == 0) {
                            return DataResult(null)
                        }
                        val size: Int = parcel.readInt()
                        // The size read from the parcel is used only as the list's starting
                        // capacity; the loop adds exactly that many elements.
                        val newList: ArrayList<KeyWordResult>? = ArrayList<KeyWordResult>(size)
                        for (i in 0 until size) {
                            // Each element's creator takes its keyword, flag and optional Action
                            // from the parcel in turn.
                            newList?.add(KeyWordResult.CREATOR.createFromParcel(parcel))
                        }
                        return DataResult(
                            keywordArray = newList
                        )
                    }

                    override fun newArray(size: Int): Array<DataResult?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (this.keywordArray == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The size is written before the elements so the reader knows how many
                // KeyWordResult entries to read.
                val size: Int = this.keywordArray!!.size
                dest.writeInt(size)
                for (keyWordResult in this.keywordArray!!) {
                    keyWordResult.writeToParcel(dest, flags)
                }
            }
        }

    }

    class KeyWordResult(
        var keyword: String? = "",
        var action: Action? = Action()
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<KeyWordResult> =
                object : Parcelable.Creator<KeyWordResult> {
                    // The keyword string is read first, then the Action presence flag, matching
                    // writeToParcel.
                    override fun createFromParcel(parcel: Parcel): KeyWordResult {
                        return KeyWordResult(
                            keyword = parcel.readString(),
                            action = if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                    }

                    override fun newArray(size: Int): Array<KeyWordResult?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A null action writes only the flag 0, so the reader skips Action.CREATOR for that entry.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.keyword)
            if (this.action == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                this.action!!.writeToParcel(dest, flags)
            }
        }

    }


}
