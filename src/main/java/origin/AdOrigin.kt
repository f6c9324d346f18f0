package origin

/** Where the contact with the advertiser of an ad started: the same as [app.search.tabs.ContactOrigin]. */
typealias AdOrigin = app.search.tabs.ContactOrigin
