package prefs

/** The app's default shared preferences: [PreferencesWrapper]. */
typealias Preferences = PreferencesWrapper
