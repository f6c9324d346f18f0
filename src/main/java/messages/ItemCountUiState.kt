package messages

/**
 * What the thread list shows while it loads, or when it holds no thread.
 */
enum class ItemCountUiState {
    /** Nothing to show: the empty view replaces the list. */
    EMPTY,

    /** The first page is loading, under the progress dialog. */
    LOADING,

    /** The list is being refreshed by a pull. */
    REFRESHING,

    /** A refresh is running while the list is still empty. */
    LOADING_EMPTY,

    /** A refresh is running over threads already shown. */
    LOADING_WITH_ITEMS,
}
