package app.search.style

/** The space left inside a row on each of its sides, in pixels: start and end follow the layout direction. */
data class Padding(val start: Int, val top: Int, val end: Int, val bottom: Int)
