/*
 * Holds the home page response as four status strings and a list of MainInfoItemResult sections,
 * which Gson fills from JSON and Android passes between components as a Parcel. writeToParcel
 * writes the strings, then the section count, then each section. CREATOR.createFromParcel reads
 * the same values in the same order, so the two methods must always change together.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MainHomeRootResult(
        val success: String = "",//執行是否成功
        val resultCode: String = "",//若執行失敗,顯示錯誤代碼
        val resultMessage: String = "",//若執行失敗,顯示錯誤內容
        val resultException: String = "",//若執行失敗,顯示例外錯誤訊息
        @SerializedName("mainInfo")
        val mainInfoItemResult: List<MainInfoItemResult> = emptyList(),
) : Parcelable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(success)
    out.writeString(resultCode)
    out.writeString(resultMessage)
    out.writeString(resultException)
    // The count comes before the sections so the reader knows how many to read back. An empty list
    // writes only 0.
    out.writeInt(mainInfoItemResult.size)
    for (result in mainInfoItemResult) {
      result.writeToParcel(out, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MainHomeRootResult> {
    override fun createFromParcel(parcel: Parcel): MainHomeRootResult {
      // Reads must follow the exact order of writeToParcel, or every later value comes from the
      // wrong bytes. `!!` throws NullPointerException if a null string sits at this slot.
      val success = parcel.readString()!!
      val resultCode = parcel.readString()!!
      val resultMessage = parcel.readString()!!
      val resultException = parcel.readString()!!
      val mainInfoItemResultSize = parcel.readInt()
      // The stored count serves as both the list capacity and the loop bound.
      val mainInfoItemResult = ArrayList<MainInfoItemResult>(mainInfoItemResultSize).apply {
        for (index in 0 until mainInfoItemResultSize) {
          add(MainInfoItemResult.CREATOR.createFromParcel(parcel))
        }
      }
      return MainHomeRootResult(
              success,
              resultCode,
              resultMessage,
              resultException,
              mainInfoItemResult
      )
    }

    override fun newArray(size: Int): Array<MainHomeRootResult?> {
      return arrayOfNulls(size)
    }
  }
}
