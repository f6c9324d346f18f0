package picker

/** Opens the picker of the sort orders [args] of a list, the current one selected. */
data class SortingChooseResultInput(val args: List<*>)
