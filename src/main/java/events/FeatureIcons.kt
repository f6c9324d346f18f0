package events

import icons.resolveIcon

/** The icons of the ads' key features. */
object FeatureIcons {

    /** The drawable of the feature with [key] ("balcony" gives ic_detail_balcony_row), or null. */
    @JvmStatic
    fun iconFor(key: String?): Int? = key.resolveIcon()
}
