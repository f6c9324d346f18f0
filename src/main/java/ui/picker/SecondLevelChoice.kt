package ui.picker

/** The key of a filter chosen in the second level of an expandable picker. */
typealias SecondLevelChoice = String
