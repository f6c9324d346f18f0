/*
 * Carries an advertiser's agency, court, phones and type across Android parcels. writeToParcel
 * writes the four nullable strings, then the phone count and each phone, then type's name. Any
 * reader, including the shared CREATOR built by ParcelCreator, must read the values back in this
 * same order.
 */
package events

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelCreator
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

data class AdvertiserInfo(
    val agencyId: String?,
    val agencyName: String?,
    val courtId: String?,
    val courtName: String?,
    val phones: List<Phone>,
    val type: EmptyStateUiState
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AdvertiserInfo> = ParcelCreator(2) as Parcelable.Creator<AdvertiserInfo>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(agencyId)
        dest.writeString(agencyName)
        dest.writeString(courtId)
        dest.writeString(courtName)

        // The count goes before the phones so a reader knows how many records follow. An empty
        // list writes 0 and no phone records.
        dest.writeInt(phones.size)

        for (phone in phones) {
            phone.writeToParcel(dest, flags)
        }

        dest.writeString(type.name)
    }
}
