package styling

/** The colours of the app's theme, resolved against a context's theme. */
typealias ColorResolver = theme.ThemeColors
