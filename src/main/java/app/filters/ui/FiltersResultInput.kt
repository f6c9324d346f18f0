package app.filters.ui

import it.mivenia.android.search.data.entity.Search
import user.tracking.EntryPoint

data class FiltersResultInput(
    val search: Search?,
    val entryPoint: EntryPoint
) {

    // Always built from the search results, so the flag is fixed to true
    override fun hashCode(): Int {
        // A null search hashes as 0. The sum matches a generated hashCode with a third Boolean
        // field equal to true.
        val result = ((search?.hashCode() ?: 0) * 31 + entryPoint.hashCode()) * 31
        return result + true.hashCode()
    }

    override fun toString(): String =
        "FiltersResultInput(search=$search, entryPoint=$entryPoint, isFromSearchResults=true)"
}
