/*
 * Part of the stand-in for the app's own backend (see BackendServer): the plain web pages of the
 * site that the app opens in its web views (the site's home, the Sell funnel of the country, the
 * publishing of a listing and the published listings, My home, the site's menu and its featured
 * links, the terms, the privacy and the cookie policies), each at the path that the app's
 * configuration names for it.
 */
package backend

class PageRoutes(private val state: BackendState) {

    fun register(router: Router) {
        for ((path, title) in PAGES) {
            router.on("GET", path) { request -> state.locked { page(request, title) } }
        }
    }

    /** The page titled [title], which greets the user that the session cookie names, if any. */
    private fun page(request: Request, title: String): Response {
        val user = state.userOf(request)
        val greeting = if (user != null) "Signed in as ${escape(user.name)} ${escape(user.surname)}" else "Not signed in"
        return Response.html(title, "<h1>$title</h1><p>$greeting</p>")
    }

    private fun escape(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    companion object {
        /** Each page's path, as the app's configuration names it, and its title; "" is the site's home. */
        val PAGES = listOf(
            "menu/tracked" to "Featured on our website",
            "menu" to "More on our website",
            "GR" to "Sell your property",
            "publish" to "Publish a listing",
            "published" to "My published properties",
            "my-home" to "My home",
            "terms" to "Terms and conditions",
            "privacy" to "Privacy policy",
            "cookies" to "Cookie policy",
            "" to "Real estate",
        )
    }
}
