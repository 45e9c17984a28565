/*
 * Models a comment section's state, count and optional click Action across an Android Parcel. The
 * nested Action is flattened into the same Parcel behind an int presence flag, so Comment's writer
 * and CREATOR must agree on the sequence state, count, flag, then Action's type and value.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

/**
 * 評論區
 */
data class Comment(
    val state: Int = 1,
    val count: Int = 0,
    val action: Action? = Action()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(state)
        writeInt(count)
        // Flag 0 means no Action follows; for example, Comment(1, 5, null) writes only 1, 5, 0.
        if (action == null)
            writeInt(0)
        else {
            writeInt(1)
            action.writeToParcel(this, flags)
        }
    }

    /**
     * Distinct from the mainMenu Action; parcelled as actionType and then actionValue.
     */
    data class Action(
        val actionType: Int = -1,
        val actionValue: String? = ""
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(actionType)
            writeString(actionValue)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
                override fun createFromParcel(source: Parcel): Action = Action(
                    source.readInt(),
                    source.readString()
                )
                override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
            override fun createFromParcel(source: Parcel): Comment = Comment(
                source.readInt(),
                source.readInt(),
                source.readInt().let { if (it == 0) null else Action.CREATOR.createFromParcel(source) }
            )
            override fun newArray(size: Int): Array<Comment?> = arrayOfNulls(size)
        }
    }
}
