package ui.taboola

/**
 * A partner that gets the user's data for ads or analytics (a vendor of the consent notice), whose
 * consent the app passes on to it.
 */
abstract class AdSource
