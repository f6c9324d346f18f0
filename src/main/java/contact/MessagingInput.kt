package contact

/** Opens the messaging thread of a contact: [app.contact.MessagingThreadDetailInput]. */
typealias MessagingInput = app.contact.MessagingThreadDetailInput
