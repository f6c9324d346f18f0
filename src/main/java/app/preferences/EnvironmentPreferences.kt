package app.preferences

import android.content.SharedPreferences

/**
 * The preferences that may hold a chosen backend environment under "environment", and whether the
 * build lets that choice override the default one.
 */
class EnvironmentPreferences(
    val sharedPreferences: SharedPreferences,
    val overrideAllowed: Boolean,
)
