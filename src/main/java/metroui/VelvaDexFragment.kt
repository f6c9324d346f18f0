package metroui

/** The metro picker screen. */
typealias VelvaDexFragment = app.velvadex.VelvaDexFragment
