// Stands in for Firebase Remote Config's fetch response (com.google.firebase.remoteconfig.internal):
// the [status] of a fetch (2: the cached values are still fresh), with the values fetched, if any.
package remoteconfig

class FetchOutcome(
    @JvmField val status: Int,
    @JvmField val config: ConfigSnapshot?,
    @JvmField val templateVersion: String?,
)
