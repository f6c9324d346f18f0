package app.settings

import app.preferences.EnvironmentPreferences

/**
 * Gives the app's configuration access to its preference store.
 */
class SharedPrefsFactory(val store: EnvironmentPreferences)
