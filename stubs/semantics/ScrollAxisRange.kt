package semantics

/** Stands for Compose UI's ScrollAxisRange, under the name that the code uses. */
typealias ScrollAxisRange = androidx.compose.ui.semantics.ScrollAxisRange
