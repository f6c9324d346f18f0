package app.editsearch

/**
 * What deleting the search open in the editor does: delete the saved search, or move it from the
 * saved searches back to the recent ones.
 */
enum class EditSearchMode {
    DELETE,
    STARRED_TO_RECENT,
}
