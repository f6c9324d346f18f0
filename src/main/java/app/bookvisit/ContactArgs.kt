package app.bookvisit

/** The ad and advertiser that a contact screen (book a visit, message, call) is opened for. */
typealias ContactArgs = contactdata.ContactArguments
