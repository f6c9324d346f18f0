package pushstorage

import prefs.PreferencesWrapper

/**
 * Where the push section keeps its one-time flags, such as whether its move was already shown.
 */
class PushSectionStorage(val preferencesWrapper: PreferencesWrapper)
