package app.useragent

import android.os.Build
import it.mivenia.android.domain.ServiceLocator

/** The User-Agent that every request of the app carries. */
object UserAgentHolder {

    /** The app's agent and version, then the device's Android version and model. */
    @JvmStatic
    val userAgentData: String by lazy {
        val config = ServiceLocator.config
        "${config.userAgent}/${config.appVersion} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
