package metro

/** The whole nation's level of the metro map. */
typealias NationType = app.velvadex.NationType
