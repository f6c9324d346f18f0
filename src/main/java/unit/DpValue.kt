package unit

/** A length in density-independent pixels. */
typealias DpValue = androidx.compose.ui.unit.Dp
