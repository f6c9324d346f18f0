package app.ui.spacing

/** The space left inside a row on each of its sides: the same class as [app.search.style.Padding]. */
typealias Padding = app.search.style.Padding
