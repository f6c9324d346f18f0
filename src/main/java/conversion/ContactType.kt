package conversion

/** What a contact is about: [contact.ContactType]. */
typealias ContactType = contact.ContactType
