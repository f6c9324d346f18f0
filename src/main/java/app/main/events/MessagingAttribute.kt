package app.main.events

/**
 * The services for which a user holds an id of their own, besides the account id.
 */
enum class MessagingAttribute {
    /**
     * The id the messaging service knows the user by.
     */
    MESSAGING_SERVICE_ID,
}
