package app.platform

import android.content.Context

/**
 * Where a locality search was opened from, with the text typed in it so far ([input]), so the
 * search can tell a new query from the one already handled.
 */
class FilterSource(
    val context: Context,
    val isNewSearch: Boolean,
    val isFromEditSearch: Boolean,
    val isFromClientSearch: Boolean,
    val isFromSearchInput: Boolean,
) {
    var input: String? = null
}
