package contacts

/** Drives the contacts with the advertiser of an ad: the same as [contactbutton.ContactButtonPresenter]. */
typealias ContactsController = contactbutton.ContactButtonPresenter
