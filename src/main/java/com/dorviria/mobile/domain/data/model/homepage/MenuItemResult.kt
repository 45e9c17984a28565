/*
 * Carries one menu entry as five strings and parcels them in declaration order. createFromParcel
 * reads them back in that same order, so the two methods must stay in step whenever a field is
 * added or moved.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable

/**
 * The properties are var, so unlike the other models they can be reassigned after construction or
 * unparcelling.
 */
data class MenuItemResult(
        var menuIcon: String = "",//menu圖片網址
        var menuTitle: String = "",//menu標題
        var actionType: String = "",//當使用者點選menu時的動作函式名稱
        var actionValue: String = "",//當使用者點選menu時的動作參數值
        var optionalValue: String = ""//額外資訊
) : Parcelable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(menuIcon)
    out.writeString(menuTitle)
    out.writeString(actionType)
    out.writeString(actionValue)
    out.writeString(optionalValue)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MenuItemResult> {
    override fun createFromParcel(parcel: Parcel): MenuItemResult {
      // Each `!!` throws NullPointerException if the parcel holds null at that slot. This also
      // applies when the parcel was written in a different layout.
      val menuIcon = parcel.readString()!!
      val menuTitle = parcel.readString()!!
      val actionType = parcel.readString()!!
      val actionValue = parcel.readString()!!
      val optionalValue = parcel.readString()!!
      // Values are passed positionally, matching the constructor order.
      return MenuItemResult(
              menuIcon,
              menuTitle,
              actionType,
              actionValue,
              optionalValue
      )
    }

    override fun newArray(size: Int): Array<MenuItemResult?> {
      return arrayOfNulls(size)
    }
  }
}
