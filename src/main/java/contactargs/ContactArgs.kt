package contactargs

/** What a contact screen needs to know about the advertiser: the same as [contact.ContactArguments]. */
typealias ContactArgs = contact.ContactArguments
