/*
 * Describes one home page section: a type, a more-goods URL, a channel and eight item lists. In
 * the Parcel it is three strings, followed by each list in the fixed order live, loud, menu, edm,
 * banner2, video, activity, goods. Each list is its size followed by that many items, written by
 * the item type's own writeToParcel and read back by that type's CREATOR. createFromParcel mirrors
 * this order exactly. Adding, removing or reordering a list means changing both methods in the
 * same way.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable

data class MainInfoItemResult(
        val type: String = "",// 版型
        val moreGoodsUrl: String = "",// 推薦商品更多推網址
        val channel: String = "",// 頻道
        val live: List<LiveItemResult> = emptyList(), // 直播
        val loud: List<LoudItemResult> = emptyList(),//快訊
        val menu: List<MenuItemResult> = emptyList(),//動態版位/Menu ICON
        val edm: List<EdmItemResult> = emptyList(),//大圖banner/ EDM
        val banner2: List<Banner2ItemResult> = emptyList(),// 圖文banner2/Banner2
        val video: List<VideoItemResult> = emptyList(),// 影片
        val activity: List<ActivityItemResult> = emptyList(), // 活動
        val goods: List<GoodsItemResult> = emptyList(), // 商品
) : Parcelable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(type)
    out.writeString(moreGoodsUrl)
    out.writeString(channel)
    // The items carry no separators, so the size is the only marker of where one list ends and the
    // next begins. For example, two live items and no loud items produce 2, item, item, then 0.
    out.writeInt(live.size)
    for (result in live) {
      result.writeToParcel(out, flags)
    }
    out.writeInt(loud.size)
    for (result in loud) {
      result.writeToParcel(out, flags)
    }
    out.writeInt(menu.size)
    for (result in menu) {
      result.writeToParcel(out, flags)
    }
    out.writeInt(edm.size)
    for (result in edm) {
      result.writeToParcel(out, flags)
    }
    out.writeInt(banner2.size)
    for (result in banner2) {
      result.writeToParcel(out, flags)
    }
    out.writeInt(video.size)
    for (result in video) {
      result.writeToParcel(out, flags)
    }
    // The list order here must match the read order in createFromParcel: activity, then goods.
    out.writeInt(activity.size)
    for (result in activity) {
      result.writeToParcel(out, flags)
    }
    out.writeInt(goods.size)
    for (result in goods) {
      result.writeToParcel(out, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MainInfoItemResult> {
    override fun createFromParcel(parcel: Parcel): MainInfoItemResult {
      // The three strings are read back in the order they were written. `!!` throws
      // NullPointerException if the parcel holds null at any of these slots.
      val type = parcel.readString()!!
      val moreGoodsUrl = parcel.readString()!!
      val channel = parcel.readString()!!
      // With a size of 0 the loop is skipped, and the next readInt belongs to loud.
      val liveSize = parcel.readInt()
      val live = ArrayList<LiveItemResult>(liveSize).apply {
        for (index in 0 until liveSize) {
          // Every nested CREATOR must read exactly the bytes its writeToParcel wrote. If any item
          // type gets this wrong, every later list in the section shifts.
          add(LiveItemResult.CREATOR.createFromParcel(parcel))
        }
      }
      val loudSize = parcel.readInt()
      val loud = ArrayList<LoudItemResult>(loudSize).apply {
        for (index in 0 until loudSize) {
          add(LoudItemResult.CREATOR.createFromParcel(parcel))
        }
      }
      val menuSize = parcel.readInt()
      val menu = ArrayList<MenuItemResult>(menuSize).apply {
        for (index in 0 until menuSize) {
          add(MenuItemResult.CREATOR.createFromParcel(parcel))
        }
      }
      val edmSize = parcel.readInt()
      val edm = ArrayList<EdmItemResult>(edmSize).apply {
        for (index in 0 until edmSize) {
          add(EdmItemResult.CREATOR.createFromParcel(parcel))
        }
      }
      val banner2Size = parcel.readInt()
      val banner2 = ArrayList<Banner2ItemResult>(banner2Size).apply {
        for (index in 0 until banner2Size) {
          add(Banner2ItemResult.CREATOR.createFromParcel(parcel))
        }
      }
      val videoSize = parcel.readInt()
      val video = ArrayList<VideoItemResult>(videoSize).apply {
        for (index in 0 until videoSize) {
          add(VideoItemResult.CREATOR.createFromParcel(parcel))
        }
      }
      val activitySize = parcel.readInt()
      val activity = ArrayList<ActivityItemResult>(activitySize).apply {
        for (index in 0 until activitySize) {
          add(ActivityItemResult.CREATOR.createFromParcel(parcel))
        }
      }
      val goodsSize = parcel.readInt()
      val goods = ArrayList<GoodsItemResult>(goodsSize).apply {
        for (index in 0 until goodsSize) {
          add(GoodsItemResult.CREATOR.createFromParcel(parcel))
        }
      }
      // Arguments are positional, so they must follow the constructor's parameter order.
      return MainInfoItemResult(
              type,
              moreGoodsUrl,
              channel,
              live,
              loud,
              menu,
              edm,
              banner2,
              video,
              activity,
              goods
      )
    }

    override fun newArray(size: Int): Array<MainInfoItemResult?> {
      return arrayOfNulls(size)
    }
  }
}
