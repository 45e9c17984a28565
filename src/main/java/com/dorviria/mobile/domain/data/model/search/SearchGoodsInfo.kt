/*
 * Describes one goods result with twelve nullable strings and an optional Action, and moves it
 * through an Android Parcel. writeToParcel puts the strings down in declaration order and then the
 * action behind a presence flag. createFromParcel reads them back positionally in the same order.
 */
package com.dorviria.mobile.domain.data.model.search

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.mainMenu.Action

data class SearchGoodsInfo(
  val imgUrl: String? = "",
  var goodsName: String? = "",
  val goodsSubName: String? = "",
  val goodsPriceDiscount: String? = "",
  val goodsPrice: String? = "",
  val goodsStock: String? = "",
  var goodsCode: String? = "",
  var rating: String? = "",
  val commentNumber: String? = "",
  var isTracked: String? = "",
  var player: String? = "",
  var liveLink: String? = "",
  var action: Action? = null,
) : Parcelable {

  /**
   * Every string field is a nullable String, so swapping two writes or two reads would go
   * unnoticed at compile time and would put values into the wrong fields.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(imgUrl)
    parcel.writeString(goodsName)
    parcel.writeString(goodsSubName)
    parcel.writeString(goodsPriceDiscount)
    parcel.writeString(goodsPrice)
    parcel.writeString(goodsStock)
    parcel.writeString(goodsCode)
    parcel.writeString(rating)
    parcel.writeString(commentNumber)
    parcel.writeString(isTracked)
    parcel.writeString(player)
    parcel.writeString(liveLink)
    // A leading 0 marks a null action, 1 is followed by its contents
    val action = action
    if (action == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The action is written inline with no class name recorded, so the reader must call
      // Action.CREATOR directly and cannot pick a subtype.
      action.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SearchGoodsInfo> {
    override fun createFromParcel(parcel: Parcel): SearchGoodsInfo {
      // The twelve readString calls map in order onto the first twelve constructor parameters, and
      // the trailing flag decides whether Action.CREATOR reads the rest.
      return SearchGoodsInfo(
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
        if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel))
    }

    override fun newArray(size: Int): Array<SearchGoodsInfo?> {
      return arrayOfNulls(size)
    }
  }
}
