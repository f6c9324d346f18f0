/*
 * A parcelable pair of nullable price strings, the start price and the discounted one. Two getters
 * return the same two fields under other names. The creator rebuilds an instance by reading both
 * strings back in the order writeToParcel writes them.
 */
package it.mivenia.android.ad.detail.summary.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class DiscountedPrice(
    val startPrice: String?,
    val discount: String?,
) : Parcelable {

    /** The price before the discount: the same as [startPrice]. */
    val startAmount: String?
        get() = startPrice

    /** The price after the discount: the same as [discount]. */
    val discountedAmount: String?
        get() = discount

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscountedPrice> = object : Parcelable.Creator<DiscountedPrice> {
            // Reads startPrice first and discount second, matching the order in writeToParcel; if
            // the two orders differed, the values would swap.
            override fun createFromParcel(source: Parcel): DiscountedPrice =
                DiscountedPrice(source.readString(), source.readString())

            override fun newArray(size: Int): Array<DiscountedPrice?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startPrice)
        dest.writeString(discount)
    }
}
