package support

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher

/** Preferences that are read off the main thread, on [dispatcher]. */
class PreferenceStore(val dispatcher: CoroutineDispatcher, val preferences: SharedPreferences)
