package contact

/** Opens the contact form of an advertiser: [app.contact.ContactAgencyInput]. */
typealias ContactFormInput = app.contact.ContactAgencyInput
