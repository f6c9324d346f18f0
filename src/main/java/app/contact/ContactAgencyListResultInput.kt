/*
 * Wraps one ContactArguments value; equality and hashing come from that single field.
 */
package app.contact

import contactargs.ContactArguments

data class ContactAgencyListResultInput(val arguments: ContactArguments)
