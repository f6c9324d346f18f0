/*
 * Carries ten optional analytics strings for an ad and writes them to a Parcel in declaration
 * order. AdInfo writes this object inline after its own presence flag, so Analytics itself writes
 * no flag.
 */
package messaging2

import android.os.Parcel
import android.os.Parcelable
import parcels.IndexedParcelCreator

data class Analytics(
    val price: String?,
    val country: String?,
    val region: String?,
    val province: String?,
    val macroZone: String?,
    val microZone: String?,
    val typology: String?,
    val contract: String?,
    val advertiser: String?,
    val agencyId: String?,
) : Parcelable {
    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Analytics> = IndexedParcelCreator(19) as Parcelable.Creator<Analytics>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every field is a nullable String, and writeString keeps nulls without extra markers; a
        // new field changes the stream layout at the position where it is written.
        with(parcel) {
            writeString(price)
            writeString(country)
            writeString(region)
            writeString(province)
            writeString(macroZone)
            writeString(microZone)
            writeString(typology)
            writeString(contract)
            writeString(advertiser)
            writeString(agencyId)
        }
    }
}
