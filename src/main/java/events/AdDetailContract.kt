package events

/** How a contact with an advertiser was made. */
enum class AdDetailContract {
    MAIL,
    CALL,
    VISIT,
}
