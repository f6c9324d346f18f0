package app.contact.model

/** What a contact form of an ad or agency is opened with. */
typealias ContactArguments = contact.ContactArguments
