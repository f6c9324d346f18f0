package metro

/** The map of a city's metro lines. */
typealias VelvaDexFragment = app.velvadex.VelvaDexFragment
