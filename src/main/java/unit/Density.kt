package unit

/** The screen density of Compose, under the name the code gives it. */
typealias Density = androidx.compose.ui.unit.Density
