package tracking

/** How a search was started, as the analytics record it. */
enum class SearchSource {
    /** With the search key of the keyboard. */
    KEYBOARD,
}
