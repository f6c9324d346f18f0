package app.main.events

import java.util.LinkedHashMap

/**
 * Opens the picker of a filter section.
 * @param args Picker arguments.
 */
data class SimpleSection(val args: LinkedHashMap<String, Any>) : UiEvent
