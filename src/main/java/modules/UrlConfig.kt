package modules

import it.mivenia.android.domain.ServiceLocator

/** The addresses of the web site that the app's web pages are tied to. */
object UrlConfig {

    /** The base address of the mobile web site. */
    @JvmStatic
    fun baseUrl(): String = ServiceLocator.config.mobileBaseUrl

    /** The address of the page to publish (sell) a property. */
    @JvmStatic
    fun saleUrl(): String = baseUrl() + ServiceLocator.config.publishPath
}
