package storage

import android.content.SharedPreferences

/** Holds the shared preferences that a store keeps its values in. */
class SharedPreferencesHolder(@JvmField val preferences: SharedPreferences)
