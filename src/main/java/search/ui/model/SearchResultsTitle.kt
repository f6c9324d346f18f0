/*
 * Holds a required title plus an optional subtitle and an optional subtitle prefix.
 */
package search.ui.model

data class SearchResultsTitle(
    val title: String,
    val subtitle: String?,
    val subtitlePrefix: String? = null,
)
