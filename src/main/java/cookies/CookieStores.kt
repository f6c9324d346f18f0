package cookies

import java.net.CookieManager
import java.net.CookiePolicy
import java.net.CookieStore

/** The cookie stores of the app's HTTP sessions. */
object CookieStores {

    /** A new, empty store in memory. */
    @JvmStatic
    fun defaultStore(): CookieStore = CookieManager().cookieStore

    /** A cookie handler over [store] that accepts every cookie. */
    @JvmStatic
    fun wrap(store: CookieStore): CookieManager = CookieManager(store, CookiePolicy.ACCEPT_ALL)
}
