/*
 * Parcelable model of a goods item's payment notes, nested as GoodsPayment, Detail, ByCreditCard
 * and BankInfo. Each class writes its fields to a Parcel in declaration order, and its CREATOR
 * reads them back in that same order, so adding or reordering a field means changing both sides
 * together. Nested objects travel through writeParcelable and readParcelable with their class's
 * loader, and lists through typed or string lists.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

/** Payment notes of a goods: instalments by credit card (with the banks that offer them) and the other methods. */
data class GoodsPayment(
    val description: String? = "",
    val detail: Detail? = null
) : Parcelable {

    /**
     * Both lists default to empty, but they can be null when built with null or read back from a
     * parcel that held null.
     */
    data class Detail(
        val byCreditCard: List<ByCreditCard>? = listOf(),
        val otherMethods: List<String>? = listOf()
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // writeTypedList writes a null list as a null marker, which createTypedArrayList reads
            // back as null, so a null byCreditCard survives the round trip.
            writeTypedList(byCreditCard)
            writeStringList(otherMethods)
        }

        companion object CREATOR : Parcelable.Creator<Detail> {
            override fun createFromParcel(source: Parcel): Detail =
                Detail(source.createTypedArrayList(ByCreditCard), source.createStringArrayList())
            override fun newArray(size: Int): Array<Detail?> = arrayOfNulls(size)
        }
    }

    /** paymentEachMonth reads "amount/months". */
    data class ByCreditCard(
        val paymentMethod: String? = "",
        val interestRate: String? = "",
        val paymentEachMonth: String = "",
        val bankInfo: BankInfo? = null
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(paymentMethod)
            writeString(interestRate)
            writeString(paymentEachMonth)
            // writeParcelable also records BankInfo's class name, which readParcelable resolves
            // with the given class loader to find CREATOR.
            writeParcelable(bankInfo, flags)
        }

        companion object CREATOR : Parcelable.Creator<ByCreditCard> {
            /**
             * The third string is the non-null paymentEachMonth, so a null read becomes "".
             * bankInfo may come back null.
             */
            override fun createFromParcel(source: Parcel): ByCreditCard = ByCreditCard(
                source.readString(),
                source.readString(),
                source.readString() ?: "",
                source.readParcelable(BankInfo::class.java.classLoader)
            )
            override fun newArray(size: Int): Array<ByCreditCard?> = arrayOfNulls(size)
        }
    }

    data class BankInfo(
        val banks: List<String>? = listOf(),
        val note: String? = "",
        val url: String? = "",
        val description: String? = ""
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeStringList(banks)
            writeString(note)
            writeString(url)
            writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<BankInfo> {
            override fun createFromParcel(source: Parcel): BankInfo = BankInfo(
                source.createStringArrayList(), source.readString(), source.readString(), source.readString()
            )
            override fun newArray(size: Int): Array<BankInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(description)
        writeParcelable(detail, flags)
    }

    companion object CREATOR : Parcelable.Creator<GoodsPayment> {
        /**
         * Reads description and then detail, the order writeToParcel wrote them in.
         */
        override fun createFromParcel(source: Parcel): GoodsPayment =
            GoodsPayment(source.readString(), source.readParcelable(Detail::class.java.classLoader))
        override fun newArray(size: Int): Array<GoodsPayment?> = arrayOfNulls(size)
    }
}
