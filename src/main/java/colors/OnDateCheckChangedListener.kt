package colors

/** A filter that changes the colours of what is drawn. */
typealias OnDateCheckChangedListener = androidx.compose.ui.graphics.ColorFilter
