package areaagency

/**
 * An agency of the area, as its card shows it: its name and how many properties it offers, with
 * its picture and logo, and how to reach it by phone or chat.
 */
data class AreaAgencyModel(
    val id: String?,
    val nickname: String?,
    val roomCount: String?,
    val phoneNumber: String?,
    val chatUrl: String?,
    val image: String? = null,
    val logo: String? = null,
) : AreaAgencyItem {

    /** The card's title: the agency's name. */
    val title: String? get() = nickname

    /** The card's subtitle: how many properties the agency offers. */
    val subtitle: String? get() = roomCount
}
