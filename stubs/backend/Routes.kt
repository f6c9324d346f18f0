/*
 * Part of the stand-in for the app's own backend (see BackendServer): the table of every route it
 * answers.
 */
package backend

/** Runs [block] holding the state's lock, as every handler reads and writes the shared state. */
inline fun <T> BackendState.locked(block: () -> T): T = synchronized(lock, block)

object Routes {

    /** Every route of the stand-in over [state]. The more specific paths go first. */
    fun build(state: BackendState): Router {
        val router = Router()
        val listings = Listings(state)
        AuthRoutes(state).register(router)
        PropertyRoutes(state, listings).register(router)
        AgencyRoutes(state, listings).register(router)
        UserRoutes(state, listings).register(router)
        LegacyRoutes(state, listings).register(router)
        SearchSyncRoutes(state).register(router)
        MessagingRoutes(state, listings).register(router)
        MediaRoutes(state).register(router)
        WeatherRoutes(state).register(router)
        FlagRoutes(state).register(router)
        PageRoutes(state).register(router)
        // Last, as its path "{version}/1/{idCity}" is the least specific.
        GeoRoutes(state).register(router)
        return router
    }
}
