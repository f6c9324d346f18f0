package core

import it.mivenia.android.domain.ServiceLocator

/** The regions that the app serves: the one of its configuration. */
object Regions {

    /** The codes of the regions that the user can pick. */
    val available: List<String>
        get() = listOf(ServiceLocator.config.regionCode)
}
