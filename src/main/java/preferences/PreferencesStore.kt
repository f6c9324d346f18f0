package preferences

/** The app's default shared preferences: the same as [prefs.PreferencesWrapper]. */
typealias PreferencesStore = prefs.PreferencesWrapper
