package app.licenses.ui

/** Opens the pages that the links of a consent text lead to. */
interface TermsAndPrivacyClickListener {

    fun openPrivacy()

    fun openTerms()
}
