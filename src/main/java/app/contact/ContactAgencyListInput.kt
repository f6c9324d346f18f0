package app.contact

import contact.ContactArguments

/**
 * Opens the contact form of an advertiser from a list, with the contact's arguments.
 */
data class ContactAgencyListInput(val params: ContactArguments)
