package app.map

/** What the map's camera is moved to show: [framing.Framing]. */
typealias Framing = framing.Framing
