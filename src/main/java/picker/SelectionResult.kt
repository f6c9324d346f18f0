package picker

/** The key of the item chosen in a single-choice picker, null when nothing was chosen. */
typealias SelectionResult = SortingChooseResultOutput
