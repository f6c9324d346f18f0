package settings

import com.google.firebase.crashlytics.internal.settings.Settings

/**
 * The limits of a Crashlytics session: at most [maxCustomExceptionEvents] custom exceptions, and
 * the library's usual 4 complete sessions kept.
 */
class SessionSettings(maxCustomExceptionEvents: Int) : Settings.SessionData(maxCustomExceptionEvents, 4)
