package app.locale

/**
 * Gives the owner that a view's locale-dependent state is read from.
 */
fun interface LocaleProvider : () -> Any?
