/*
 * Holds the toolbar's title, subtitle and subtitle prefix, each possibly null.
 */
package search.results2

data class ToolbarUiState(val title: String?, val subtitle: String?, val subtitlePrefix: String?)
