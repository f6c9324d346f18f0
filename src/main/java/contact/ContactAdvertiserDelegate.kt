package contact

/** Leads the user of the ad detail to the advertiser of the ad: the same as [app.contact.ContactNavigator]. */
typealias ContactAdvertiserDelegate = app.contact.ContactNavigator
