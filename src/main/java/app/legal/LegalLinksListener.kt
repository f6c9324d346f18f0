package app.legal

/** Opens the privacy and terms pages that the links of a consent text lead to. */
typealias LegalLinksListener = app.licenses.ui.TermsAndPrivacyClickListener
