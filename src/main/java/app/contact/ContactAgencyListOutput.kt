package app.contact

/** The result of the contact form opened from a list: the contacted ad and its position. */
typealias ContactAgencyListOutput = ContactAgencyListResultOutput
