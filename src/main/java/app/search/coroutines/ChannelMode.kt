package app.search.coroutines

/**
 * Which of a channel's states is selected.
 */
enum class ChannelMode {
    PRIMARY,
    SECONDARY
}
