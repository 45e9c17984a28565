/*
 * Holds a product's detail data and lets it travel between Android components as a Parcelable.
 * writeToParcel writes each field in declaration order, and the Parcel constructor reads them back
 * in exactly that order, so the two must always be changed together. Most nullable fields are
 * preceded by an int presence flag, 1 for present and 0 for null. Nested objects are handled by
 * their own writeToParcel and CREATOR. The var fields, such as purchaseInfoSelection, defInfoItems
 * and the alert flags, may be changed after construction, and their current values are what get
 * written.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.homepage.LoudItemResult

/**
 * The defaults apply only when a caller leaves an argument out. The Parcel constructor passes
 * every argument explicitly, so a field that was null when written comes back as null, not as its
 * default.
 */
data class GoodsInfo(
    val goodsName: String? = "",
    val goodsCode: String? = "",
    val goodsPrice: String? = "",
    val goodsType: Int? = 1,
    val canBePurchased: Boolean? = true,
    val isShownByWebPage: Boolean? = false,
    val spec: SpecGoods? = SpecGoods(),
    var purchaseInfoSelection: List<PurchaseInfoItem>? = listOf(),
    val isTracked: Boolean? = false,
    val comment: Comment? = Comment(),
    var videoId: String? = "",
    val imgUrls: List<String>? = listOf(),
    val information: Information? = Information(),
    val loud: List<LoudItemResult>? = listOf(),
    val setGoods: SetGoods? = SetGoods(),
    val goodsFeature: GoodsFeature? = GoodsFeature(),
    val specDescription: GoodsSpecDescription? = GoodsSpecDescription(),
    val goodsReturnDescription: GoodsReturnDescription? = GoodsReturnDescription(),
    val stores: GoodsStores? = GoodsStores(),
    val fraudAlerts: FraudAlert? = FraudAlert(),
    val goodsPaymentDescription: String? = "",
    var defInfoItems: MutableMap<Int, InfoItem> = mutableMapOf(),
    var alertSpec: Boolean = false,
    var alertDelivery: Boolean = false,
    var alertRecycling: Boolean = false,
    var alertSet: Boolean = false,
    var alertPromote: Boolean = false
) : Parcelable {
    /**
     * Every argument is a positional read from the parcel. Reading one value too many or too few
     * shifts every later read, so this order must match writeToParcel one to one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // This is only reached when the flag was 1. For example, goodsType 3 is written as 1
            // then 3 and read back as 3. A null goodsType is written as a single 0, and nothing
            // more is read for it.
            parcel.readInt()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            // Booleans are stored as ints after the presence flag. A false canBePurchased is
            // written as 1 then 0, and 0 != 0 reads back as false.
            parcel.readInt() != 0
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            SpecGoods.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            // Lists are stored as a flag, then a count, then the items. A count of 2 makes repeat
            // call createFromParcel twice. An empty list is written as 1 then 0, and it comes back
            // empty rather than null.
            mutableListOf<PurchaseInfoItem>().apply {
                repeat(parcel.readInt()) { add(PurchaseInfoItem.CREATOR.createFromParcel(parcel)) }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            Comment.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() != 0) {
            Information.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            mutableListOf<LoudItemResult>().apply {
                repeat(parcel.readInt()) { add(LoudItemResult.CREATOR.createFromParcel(parcel)) }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            SetGoods.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            GoodsFeature.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            GoodsSpecDescription.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            GoodsReturnDescription.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            GoodsStores.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            FraudAlert.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        parcel.readString(),
        mutableMapOf<Int, InfoItem>().apply {
            // defInfoItems is not nullable, so it has no flag: just a count, then key and value
            // pairs. A count of 0 gives an empty map.
            repeat(parcel.readInt()) { put(parcel.readInt(), InfoItem.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * Writes the layout that the Parcel constructor expects, using one field per step in
     * declaration order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsName)
        parcel.writeString(goodsCode)
        parcel.writeString(goodsPrice)
        if (goodsType != null) {
            parcel.writeInt(1)
            parcel.writeInt(goodsType)
        } else {
            parcel.writeInt(0)
        }
        if (canBePurchased != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (canBePurchased) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isShownByWebPage != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isShownByWebPage) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (spec != null) {
            parcel.writeInt(1)
            spec.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (purchaseInfoSelection != null) {
            parcel.writeInt(1)
            // The !! is needed because purchaseInfoSelection is a var, and Kotlin does not
            // smart-cast a mutable property after a null check.
            parcel.writeInt(purchaseInfoSelection!!.size)
            purchaseInfoSelection!!.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (isTracked != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isTracked) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (comment != null) {
            parcel.writeInt(1)
            comment.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(videoId)
        parcel.writeStringList(imgUrls)
        if (information != null) {
            parcel.writeInt(1)
            information.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (loud != null) {
            parcel.writeInt(1)
            parcel.writeInt(loud.size)
            loud.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (setGoods != null) {
            parcel.writeInt(1)
            setGoods.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (goodsFeature != null) {
            parcel.writeInt(1)
            goodsFeature.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (specDescription != null) {
            parcel.writeInt(1)
            specDescription.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (goodsReturnDescription != null) {
            parcel.writeInt(1)
            goodsReturnDescription.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (stores != null) {
            parcel.writeInt(1)
            stores.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (fraudAlerts != null) {
            parcel.writeInt(1)
            fraudAlerts.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(goodsPaymentDescription)
        parcel.writeInt(defInfoItems.size)
        // mutableMapOf keeps insertion order, so entries are written and later put back in the
        // same order. Because keys are unique, the count written always equals the number of
        // pairs.
        defInfoItems.forEach { (key, value) ->
            parcel.writeInt(key)
            value.writeToParcel(parcel, flags)
        }
        // The five alert flags are non-null, so each one takes a single int with no presence flag.
        // They come last and must stay in this order.
        parcel.writeInt(if (alertSpec) 1 else 0)
        parcel.writeInt(if (alertDelivery) 1 else 0)
        parcel.writeInt(if (alertRecycling) 1 else 0)
        parcel.writeInt(if (alertSet) 1 else 0)
        parcel.writeInt(if (alertPromote) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoodsInfo> {
            override fun createFromParcel(parcel: Parcel): GoodsInfo {
                return GoodsInfo(parcel)
            }

            // Used when an array of GoodsInfo is unparcelled. The slots start as null and are
            // filled by the framework.
            override fun newArray(size: Int): Array<GoodsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
