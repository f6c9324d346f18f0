package events

import app.main.events.UiEvent
import it.mivenia.android.geo.locality.domain.model.Location

/**
 * The locality search starts again from [location], as a new search when [isNewSearch] or as the
 * edit of the current one.
 */
data class ResetToLocalitySearch(val isNewSearch: Boolean, val location: Location?) : UiEvent
