package navigation

import app.main.events.UiEvent
import filtersargs.FilterArgs

/** Opens all the filters of a search, as [args] describe. */
data class OpenFilters(val args: FilterArgs) : UiEvent
