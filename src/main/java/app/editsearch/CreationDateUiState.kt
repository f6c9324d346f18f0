/*
 * Creation date shown for the search; null before any search is mapped.
 */
package app.editsearch

import java.util.Date

data class CreationDateUiState(val date: Date?)
