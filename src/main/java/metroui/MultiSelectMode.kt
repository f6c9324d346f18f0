package metroui

/** How the metro picker takes a picked line: instead of the picked ones, or besides them. */
sealed interface SelectMode

/** A picked line replaces the lines picked before. */
data object SingleSelectMode : SelectMode

/** A picked line is added to the lines picked before. */
data object MultiSelectMode : SelectMode
