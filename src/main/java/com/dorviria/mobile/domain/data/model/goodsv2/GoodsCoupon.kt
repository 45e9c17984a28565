/*
 * Carries a goods price, a list of coupons (each with a discount amount and a discounted price)
 * and a note, and turns them into an Android Parcel and back. The outer writeToParcel writes the
 * price, then the coupon count, then each coupon's two strings, then the note. createFromParcel
 * has to read them in exactly that order.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class GoodsCoupon(
    val goodsPrice: String = "",
    val coupons: List<Coupon> = listOf(),
    val note: String = ""
) : Parcelable {
    data class Coupon(
        val discountAmt: String = "",
        val discountedPrice: String
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Coupon> {
            override fun createFromParcel(parcel: Parcel): Coupon {
                val discountAmt = parcel.readString()!!
                val discountedPrice = parcel.readString()!!
                return Coupon(discountAmt, discountedPrice)
            }

            override fun newArray(size: Int): Array<Coupon?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(discountAmt)
            out.writeString(discountedPrice)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(goodsPrice)
        // The count tells createFromParcel how many coupon records follow. An empty list writes 0
        // and no coupon strings.
        out.writeInt(coupons.size)
        for (coupon in coupons) {
            // Coupons are written inline with no class marker, so the reader rebuilds them
            // directly through Coupon.CREATOR. For example, two coupons put four strings between
            // the count and the note.
            coupon.writeToParcel(out, flags)
        }

        out.writeString(note)
    }

    companion object CREATOR : Parcelable.Creator<GoodsCoupon> {
        override fun createFromParcel(parcel: Parcel): GoodsCoupon {
            val goodsPrice = parcel.readString()!!
            val size = parcel.readInt()
            val coupons = ArrayList<Coupon>(size).also { list ->
                repeat(size) {
                    list.add(Coupon.CREATOR.createFromParcel(parcel))
                }
            }

            val note = parcel.readString()!!
            return GoodsCoupon(goodsPrice, coupons, note)
        }

        override fun newArray(size: Int): Array<GoodsCoupon?> {
            return arrayOfNulls(size)
        }
    }
}
