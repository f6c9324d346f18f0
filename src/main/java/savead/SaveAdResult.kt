package savead

/** How a contact with the advertiser ended: the same as [app.contact.ContactMessagingResult]. */
typealias SaveAdResult = app.contact.ContactMessagingResult
