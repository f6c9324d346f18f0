package filters

import details.AdDetailCompanion

/** A filter that can be switched on, and that tells whether the detail of an ad follows it. */
interface FilterBase {

    fun isEnabled(): Boolean

    fun shouldFollow(ad: AdDetailCompanion): Boolean
}
