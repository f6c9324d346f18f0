package app.contact.info

/**
 * The first contact the user had about an ad: the contacted asset, the contact intent and when it
 * happened.
 */
data class ContactInfo(
    val assetId: String?,
    val intentId: String?,
    val date: String?,
)
