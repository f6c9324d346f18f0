package contactdata

/** The arguments of a contact with an advertiser, under the name these callers give them. */
typealias ContactArguments = contact.ContactArguments
