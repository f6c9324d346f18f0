package contacts

/** The first contact the user had about an ad: the same as [app.contact.info.ContactInfo]. */
typealias ContactInfo = app.contact.info.ContactInfo
