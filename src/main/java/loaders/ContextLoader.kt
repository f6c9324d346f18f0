package loaders

import android.content.Context
import prefs.Preferences
import prefs.PreferencesWrapper

/**
 * Loads what the app keeps on the device from [context]; [kind] names what it loads: kind 1 is
 * the app's preferences (the preferences of ad.AdRepository2, as CommonUtils.createRemoteConfig
 * builds it).
 */
fun ContextLoader(context: Context, kind: Int): Preferences = when (kind) {
    1 -> PreferencesWrapper(context)
    else -> throw IllegalArgumentException("No loader of kind $kind")
}
