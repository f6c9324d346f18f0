/*
 * UI event asking for the contact form, carrying its arguments.
 */
package app.main.events

import contactform.ContactArguments

data class ContactAdvertiser(val args: ContactArguments) : UiEvent
