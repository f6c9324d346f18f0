package app.main.events

import app.filters.ui.FiltersResultInput

/** Opens all the filters of a search, as [input] describes. */
data class OpenChooser(val input: FiltersResultInput) : UiEvent
