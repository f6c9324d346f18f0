package app.licenses.ui

/** The screens that open the privacy and terms pages from a consent text's links. */
typealias NavigationCallbacks = TermsAndPrivacyClickListener
