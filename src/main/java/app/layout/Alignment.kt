package app.layout

/** Where a child sits inside its parent. */
typealias Alignment = androidx.compose.ui.Alignment
