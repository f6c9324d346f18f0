package sortoption

/**
 * One way to sort the results, as the sorting sheet offers it: its [label], the sort type it
 * sends ([value]), what accessibility reads for it, its icon, and whether it is the selected one or
 * can't be chosen.
 */
data class SortOrder(
    val label: String,
    val value: String,
    val contentDescription: String,
    val iconRes: Int?,
    val isSelected: Boolean,
    val isDisabled: Boolean,
)
