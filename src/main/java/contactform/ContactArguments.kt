package contactform

/** What a contact with an advertiser is about: [contact.ContactArguments]. */
typealias ContactArguments = contact.ContactArguments
