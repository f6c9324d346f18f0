package app.main.events

import java.util.LinkedHashMap

/**
 * Opens the multi-selection picker of a filter section, its options split in tabs.
 * @param args Picker arguments.
 */
data class MultiSelectorTabsSection(val args: LinkedHashMap<String, Any>) : UiEvent
