package N4

import com.google.android.gms.common.api.GoogleApi

/** Stands for Play services' GoogleApi.Settings holder, under the name that the code uses. */
object AdDetailContract {

    /** The settings that an API client uses when none are given. */
    @JvmField
    val DEFAULT: GoogleApi.Settings = GoogleApi.Settings.DEFAULT_SETTINGS
}
