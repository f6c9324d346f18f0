package app.image

/** Receives an image load's placeholder, then its result or its error drawable. */
typealias ImageTarget = app.map.load.MarkerLoadListener
