package app.main.events

import it.mivenia.android.search.data.entity.Search

/**
 * Generated toString starts "EditSearch(search=...", as EditSearchRequest's override does; the
 * other fields are the editor's input (see app.editsearch.EditSearchInput).
 */
data class EditSearch(
    val search: Search,
    val serializable: java.io.Serializable? = null,
    val intValue: Int? = null,
    val longValue: Long? = null,
    val screen: analytics.Screen? = null,
) : UiEvent {
    /** The entry point of the editor: the results screen that opens it, when known. */
    val entryPoint: user.tracking.EntryPoint? get() = screen?.entryPoint
}
