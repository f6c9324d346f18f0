package app.units

/** A length of the UI, in density-independent pixels. */
typealias Dimension = androidx.compose.ui.unit.Dp
