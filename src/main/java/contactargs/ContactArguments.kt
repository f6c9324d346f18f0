package contactargs

/** The contact screen's arguments, under the name that the contact result inputs use. */
typealias ContactArguments = contact.ContactArguments
