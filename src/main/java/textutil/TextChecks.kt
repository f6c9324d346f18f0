package textutil

/** Checks on texts: the same as [text.TextChecks]. */
typealias TextChecks = text.TextChecks
