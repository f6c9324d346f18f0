package component

import adapters.SourceAdapter
import authapi.AuthApi

/**
 * The parts that an ApiComponent is built from, set one by one before the builder is handed to
 * it. A part that is never set stays null.
 */
class ApiComponentBuilder {
    var settingsAdapter: SourceAdapter? = null
    var authApi: AuthApi? = null
    var userCache: Any? = null
    var preferenceStore: Any? = null
}
