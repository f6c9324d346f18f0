package app.map3

/** The blocking alert about a failed request was dismissed: no alert is shown. */
typealias ErrorDismissed = NoGeneralError
