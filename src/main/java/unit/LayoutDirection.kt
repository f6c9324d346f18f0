package unit

/**
 * The direction in which layouts and draw scopes lay out their content.
 */
typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
