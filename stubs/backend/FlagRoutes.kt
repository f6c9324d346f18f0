/*
 * Part of the stand-in for the app's own backend (see BackendServer): the flags of the app's remote
 * configuration, which the remote configuration's stand-in (remoteconfig.RemoteConfigFlags) reads.
 * A flag that [BackendState.flags] holds is served under its key; one that it does not hold is left
 * out, so the app takes the flag's default.
 */
package backend

import com.google.gson.JsonObject

class FlagRoutes(private val state: BackendState) {

    fun register(router: Router) {
        router.on("GET", "remote-config/flags") { state.locked { flags() } }
    }

    private fun flags(): Response =
        Response.json(JsonObject().also { body -> state.flags.forEach { (key, value) -> body.add(key, toJson(value)) } })
}
