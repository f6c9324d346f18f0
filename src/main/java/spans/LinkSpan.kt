package spans

/** A span that sets a text appearance on the text it covers. */
typealias LinkSpan = typography.TypographySpan
