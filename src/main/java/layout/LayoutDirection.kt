package layout

/** Whether layouts run from left to right or from right to left. */
typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
