package prefs

import storage.SharedPreferencesHolder

/** The store of the ad detail's own settings, such as when the one-tap sign-in was last offered. */
class PreferencesStore(@JvmField val holder: SharedPreferencesHolder)
