package contact

/**
 * What a contact is about: an ad, an agency, or the request of a visit to an ad.
 */
enum class ContactType {
    AD,
    AGENCY,
    VISIT_REQUEST,
}
