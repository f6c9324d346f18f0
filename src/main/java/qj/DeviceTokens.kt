package qj

import android.content.Context

/** The preferences file that the push device token last sent to the server is kept in. */
const val DEVICE_TOKEN_PREFERENCES = "device_token_preferences"

/** The key of the device token in [DEVICE_TOKEN_PREFERENCES]. */
const val DEVICE_TOKEN_KEY = "device_token"

/** The push device token last sent to the server, or null when none was. */
fun Context.getDeviceToken(): String? =
    getSharedPreferences(DEVICE_TOKEN_PREFERENCES, Context.MODE_PRIVATE).getString(DEVICE_TOKEN_KEY, null)
