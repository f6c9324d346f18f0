package app.map.load

/** Receives an image load's placeholder, then its result or its error drawable. */
typealias MarkerLoadListener = coil.target.Target
