package text

/** The checks on texts, under the name that the login code uses. */
typealias StringChecks = text.Strings
