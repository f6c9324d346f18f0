package spans

/** The text appearance of a typography style, as the spans that set it read it. */
typealias LinkResolver = typography.TextAppearance
