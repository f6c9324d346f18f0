/*
 * Filters card state: whether editing is enabled and the stored row, if found.
 */
package app.editsearch

import app.savedsearch.SavedSearchEntity

data class EditSearchFiltersCardUiState(val isEnabled: Boolean, val rowSearch: SavedSearchEntity?)
