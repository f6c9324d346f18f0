package court

import android.os.Parcelable

/**
 * The detail of an agency that the agency screens show: a standalone [Agency] or a [Court], an
 * agency that is part of a group. Each subclass parcels itself; the pages read the common values
 * from here. The team ([agents]) and opening hours ([schedule]) are kept by each subclass, which
 * hands them up as it is built.
 */
sealed class AdContactInfo(
    agents: List<Agent2>?,
    phones: List<Phone2>?,
    schedule: List<ScheduleDay>?,
) : Parcelable {

    /** The agency's phones; each subclass keeps them in a field of its own (one JSON field each). */
    abstract val phones: List<Phone2>?

    abstract val agencyId: String
    abstract val name: String
    abstract val address: String?
    abstract val logo: String?
    abstract val location: Location2?

    /** The group that the agency belongs to, shown as "Part of …" under its name. */
    abstract val partnership: String?

    /** How many listings the agency has on the app. */
    abstract val realEstateCount: Int?

    /** How many of its listings are for sale. */
    abstract val realEstateSoldCount: Int?

    /** How many of its listings are for rent. */
    abstract val timeContract: Int?
    abstract val website: String?

    val id: String get() = agencyId
    val subtitle: String? get() = partnership
    val roomsCount: Int? get() = realEstateCount
    val salesCount: Int? get() = realEstateSoldCount
    val rentalsCount: Int? get() = timeContract

    /** Whom a contact from the agency's screens goes to: the agency itself. */
    val contactId: String get() = agencyId

    /** The advertiser of the agency's ads: the agency itself. */
    val advertiserId: String get() = agencyId
}
