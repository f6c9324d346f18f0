package app.forward

/**
 * The tags that the analytics client's telemetry reports with a caught [error]: the error itself
 * and, for the place [kind] names, a message saying where it was caught (29: the analytics scope).
 */
class ErrorForward(private val error: Throwable, private val kind: Int) : (MutableMap<String, String>) -> Unit {

    override fun invoke(tags: MutableMap<String, String>) {
        tags["error"] = error.toString()
        when (kind) {
            29 -> tags["message"] = "Exception in Analytics Scope"
        }
    }
}
