package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Agency(
    var logo: String? = null,
    var address: String? = null,
    var longitude: String? = null,
    var latitude: String? = null,
    val isAgency: Boolean = false,
    val name: String? = null,
    private val orari: String? = null,
    var idagenzia: String? = null,
    var courtid: String? = null,
    private var courtName: String? = null,
    var city: String? = null,
    var schedule: ZenveTra? = null,
    var phones: ArrayList<Phone> = ArrayList(),
    var hasVisitButton: Boolean = false
) : Parcelable {

    companion object {
        // region PARCELABLE
        @JvmField
        val CREATOR: Parcelable.Creator<Agency> = CreatorDispatcher(9) as Parcelable.Creator<Agency>
        // endregion
    }

    // region PUBLIC METHODS

    /** The id of the agency: the same as [idagenzia]. */
    val agencyId: String?
        get() = idagenzia

    /** The address of the agency's logo: the same as [logo]. */
    val logoUrl: String?
        get() = logo

    /** Whether the advertiser is a professional agency, not a private one: the same as [isAgency]. */
    val isProfessional: Boolean
        get() = isAgency

    /** Whether the agency takes requests to visit besides calls and messages: the same as [hasVisitButton]. */
    val hasExtendedContacts: Boolean
        get() = hasVisitButton

    /** The kind of advertiser, as the tracking names it: [events.AdvertiserType] AGENCY or PRIVATE. */
    val agencyType: String
        get() = (if (isAgency) events.AdvertiserType.AGENCY else events.AdvertiserType.PRIVATE).name

    fun addPhone(phone: Phone) {
        phones.add(phone)
    }

    /**
     * Both values must be non-null and not "0" or "0.0". The check compares text, not numbers, so
     * "0.00" counts as set.
     */
    fun hasCoordinates(): Boolean {
        return (latitude != null && latitude != "0" && latitude != "0.0") &&
            (longitude != null && longitude != "0" && longitude != "0.0")
    }

    fun hasPhones(): Boolean {
        return phones.isNotEmpty()
    }

    // endregion

    // region PARCELABLE

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Values are written in a fixed sequence, and the reading side must consume them in exactly
     * this order. Booleans go out as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(logo)
        dest.writeString(address)
        dest.writeString(longitude)
        dest.writeString(latitude)
        dest.writeInt(if (isAgency) 1 else 0)
        dest.writeString(name)
        dest.writeString(orari)
        dest.writeString(idagenzia)
        dest.writeString(courtid)
        dest.writeString(courtName)
        dest.writeString(city)
        // The 0/1 flag comes before the schedule so the reader knows whether a nested schedule
        // follows.
        if (schedule == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            schedule?.writeToParcel(dest, flags)
        }
        // The count comes before the entries. An empty list writes only 0.
        dest.writeInt(phones.size)
        for (phone in phones) {
            phone.writeToParcel(dest, flags)
        }
        dest.writeInt(if (hasVisitButton) 1 else 0)
    }

    // endregion
}
