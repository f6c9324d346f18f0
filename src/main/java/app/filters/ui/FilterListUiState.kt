/*
 * Holds the filter rows that one list update submits to the adapter.
 */
package app.filters.ui

import app.model.StatefulItem

data class FilterListUiState(val filters: List<StatefulItem>)
