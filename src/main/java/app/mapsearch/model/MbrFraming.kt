package app.mapsearch.model

/** The camera framing of a marker's minimum bounding rectangle: the same class as [framing.BoundsFraming]. */
typealias MbrFraming = framing.BoundsFraming
