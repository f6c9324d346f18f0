package app.ads.analytics

import adtype.AdKind
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiTypeParcelCreator
import java.io.Serializable

/**
 * What the analytics events tell of one ad: its id, the session and the position it was seen at,
 * where it was opened from, and the contract, price, typology, advertiser, features and place of
 * the ad itself.
 */
data class AdInfo(
    val id: String?,
    val sessionId: String?,
    val position: Int?,
    val origin: Parcelable?,
    val contract: String?,
    val price: Long?,
    val typology: String?,
    val category: String?,
    val isNew: Boolean,
    val advertiserId: String?,
    val hasVirtualTour: Boolean,
    val hasPlan: Boolean,
    val isAuction: Boolean,
    val country: String?,
    val region: String?,
    val province: String?,
    val city: String?,
    val zone: String?,
    val address: String?,
    val extras: Serializable?,
    val kind: AdKind?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Written in the order the kind-25 creator reads it back; a nullable number has a flag first. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(sessionId)
        if (position == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(position) }
        dest.writeParcelable(origin, flags)
        dest.writeString(contract)
        if (price == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(price) }
        dest.writeString(typology)
        dest.writeString(category)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeString(advertiserId)
        dest.writeInt(if (hasVirtualTour) 1 else 0)
        dest.writeInt(if (hasPlan) 1 else 0)
        dest.writeInt(if (isAuction) 1 else 0)
        dest.writeString(country)
        dest.writeString(region)
        dest.writeString(province)
        dest.writeString(city)
        dest.writeString(zone)
        dest.writeString(address)
        dest.writeSerializable(extras)
        if (kind == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeString(kind.name) }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AdInfo> = MultiTypeParcelCreator(25) as Parcelable.Creator<AdInfo>
    }
}
