package contact

/** Told of the clicks on the contact buttons of an advertiser: the same as [app.contact.AdCardListener]. */
typealias ContactItemClickListener = app.contact.AdCardListener
