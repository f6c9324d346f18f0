package ad.detail.presenter2

import contact.ContactArguments

/** Opens the contact form of an advertiser with the [ContactArguments] given. */
interface ContactOpener {
    fun openContact(args: ContactArguments)
}
