package app.model

/**
 * A tab of a tab group: its [position] in the group, an optional icon and [label], the [tag] that
 * tells what it selects, whether it is [selected], and the properties of the filter row it sets.
 */
data class TabItem(
    val position: Int,
    val iconResource: Int? = null,
    val tag: Any? = null,
    val label: String? = null,
    val selected: Boolean = false,
    val rowProperties: Map<String, Any?>? = null,
) {
    /** Whether the tab is the selected one of its group. */
    val checked: Boolean get() = selected
}
