package app.contact

import contact.ContactArguments

/**
 * Opens the contact form of an advertiser, with the contact's arguments.
 */
data class ContactAgencyInput(val params: ContactArguments?)
