package search.map

import framing.Framing

/** The camera frames the area of the search itself. */
object SearchFraming : Framing
