package privacy

/** The screen of the privacy settings, which opens the consent preferences of the app. */
typealias PrivacySettingsFragment = androidx.fragment.app.Fragment
