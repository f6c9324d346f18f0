package app.main.events

import contact.ContactArguments

/** Opens the contact form of the advertiser that [contact] describes. */
data class ContactOpened(val contact: ContactArguments) : UiEvent
