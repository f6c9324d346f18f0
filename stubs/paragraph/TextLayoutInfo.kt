package paragraph

/** Stands for Compose's TextLayoutResult, under the name that the code uses. */
typealias TextLayoutInfo = androidx.compose.ui.text.TextLayoutResult
