package savead

/** What the conversation about an ad gave back: the same as [app.contact.MessagingThreadDetailOutput]. */
typealias EditAdResult = app.contact.MessagingThreadDetailOutput
