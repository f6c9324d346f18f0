package app.consent

/** Where the user stands on the consent notice: whether it was answered, and whether all was accepted. */
data class ConsentState(val answered: Boolean, val allAccepted: Boolean)
