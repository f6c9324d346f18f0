package app.consent2

import app.consent.ConsentProvider

/** The consent provider of builds whose mobile services bring none of their own. */
object DefaultConsentProvider : ConsentProvider
