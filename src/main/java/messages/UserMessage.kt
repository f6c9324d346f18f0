package messages

/** The messages that the search results show to the user. */
enum class UserMessage {
    /** The search was saved. */
    SEARCH_SAVED,
}
