package app.query

import it.mivenia.android.domain.ServiceLocator

/** Where the listing web services answer: the legacy API of the environment that the app runs in. */
class ApiConfigHolder private constructor() {

    /** The address of the listing web services, to which [QueryBuilder] adds the query. */
    fun getEndpoint(): String = ServiceLocator.config.legacyApiUrl + "mobile.json"

    companion object {
        private val shared = ApiConfigHolder()

        @JvmStatic
        fun instance(): ApiConfigHolder = shared
    }
}
