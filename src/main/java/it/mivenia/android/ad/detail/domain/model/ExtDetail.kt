/*
 * Bundles the optional sections of a detail (the two Sales, modDep, documents, auctionPvp) with
 * the details and ads lists and a count. The has checks tell which sections have content.
 * writeToParcel flattens everything in one fixed order that the creator must mirror field by
 * field.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import app.common2.ParcelCreator

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class ExtDetail(
    val countImmobili: Int,
    val historySales: Sales?,
    val detailSales: Sales?,
    val modDep: ModDep?,
    val documents: Documents?,
    val details: List<Details>,
    val ads: List<Ad>,
    val auctionPvp: AuctionPvp?
) : Parcelable {
    fun hasAds(): Boolean = ads.isNotEmpty()

    /**
     * A Sales with no rows counts as absent, the same as null.
     */
    fun hasDetailSales(): Boolean {
        return detailSales != null && detailSales.list.isNotEmpty()
    }

    fun hasDetails(): Boolean = details.isNotEmpty()

    /**
     * As with detailSales, a Documents with no docs counts as absent even when it has a title.
     */
    fun hasDocuments(): Boolean {
        return documents != null && documents.docs.isNotEmpty()
    }

    /**
     * Unlike sales and documents, only null is checked here, with no look at the content.
     */
    fun hasModDep(): Boolean = modDep != null

    fun hasAuctionPvp(): Boolean = auctionPvp != null

    companion object {
        // Shared creator, selected by model index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ExtDetail> = ParcelCreator(14) as Parcelable.Creator<ExtDetail>
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable section is preceded by a presence flag, 0 for null and 1 for present, so the
     * reader knows whether section data follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(countImmobili)
        // With only documents present, the flags read 0, 0, 0, 1 before the documents data, and
        // auctionPvp's flag comes after the lists.
        if (historySales == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            historySales.writeToParcel(dest, flags)
        }
        if (detailSales == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            detailSales.writeToParcel(dest, flags)
        }
        if (modDep == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            modDep.writeToParcel(dest, flags)
        }
        if (documents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            documents.writeToParcel(dest, flags)
        }
        // details and ads are non-null, so they take a size instead of a flag. An empty list
        // writes just 0.
        dest.writeInt(details.size)
        for (detail in details) {
            detail.writeToParcel(dest, flags)
        }
        dest.writeInt(ads.size)
        for (ad in ads) {
            ad.writeToParcel(dest, flags)
        }
        if (auctionPvp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            auctionPvp.writeToParcel(dest, flags)
        }
    }
}
