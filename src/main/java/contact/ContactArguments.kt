package contact

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import app.ads.analytics.AdInfo
import app.search.tabs.ContactOrigin
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import java.util.Date
import user.tracking.EntryPoint

/**
 * What a contact screen needs to know about the advertiser being contacted: the ad (when there is
 * one), the agency and its phones, where the contact started, and a message left from an earlier
 * contact. Parcelled field by field; [CREATOR] reads the fields back in the order
 * [writeToParcel] writes them.
 */
data class ContactArguments(
    val adId: String? = null,
    val contactId: String? = null,
    val adInfo: AdInfo? = null,
    val advertiserName: String? = null,
    val agencyName: String? = null,
    val agencyId: String? = null,
    val courtName: String? = null,
    val isAgencyOwnerListing: Boolean = false,
    val agencyPhones: List<Phone?> = emptyList(),
    val adPosition: Int? = null,
    val origin: ContactOrigin? = null,
    val entryPoint: EntryPoint? = null,
    val message: String? = null,
    val messageDate: Date? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** A nullable Int is written as a presence int (0 for null) and then the value. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adId)
        dest.writeString(contactId)
        dest.writeParcelable(adInfo, flags)
        dest.writeString(advertiserName)
        dest.writeString(agencyName)
        dest.writeString(agencyId)
        dest.writeString(courtName)
        dest.writeInt(if (isAgencyOwnerListing) 1 else 0)
        dest.writeInt(agencyPhones.size)
        for (phone in agencyPhones) {
            dest.writeParcelable(phone, flags)
        }
        val position = adPosition
        if (position == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(position)
        }
        dest.writeParcelable(origin, flags)
        dest.writeParcelable(entryPoint, flags)
        dest.writeString(message)
        dest.writeSerializable(messageDate)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ContactArguments> =
            CreatorDispatcher(21) as Parcelable.Creator<ContactArguments>
    }
}
