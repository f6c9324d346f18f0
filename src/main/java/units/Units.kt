package units

/** The density of a screen, with its font scale: Compose's [androidx.compose.ui.unit.Density]. */
typealias Density = androidx.compose.ui.unit.Density

/** The direction a layout runs in: Compose's [androidx.compose.ui.unit.LayoutDirection]. */
typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
