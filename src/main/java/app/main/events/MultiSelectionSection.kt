package app.main.events

import java.util.LinkedHashMap

/**
 * Opens the multi-selection picker of a filter section.
 * @param args Picker arguments.
 */
data class MultiSelectionSection(val args: LinkedHashMap<String, Any>) : UiEvent
