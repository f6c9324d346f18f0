package util

import app.common.util.NetworkUtils

/** Builds the parameter maps of the requests to the services. */
object MapUtils {

    /**
     * A copy of [params] with the language, currency and measure of the app added where [params]
     * has none; the values the caller set are kept.
     */
    @JvmStatic
    fun addDefaultParams(params: Map<String, Any>): Map<String, Any> {
        val defaults = HashMap<String?, String?>()
        NetworkUtils.addDefaultParams(defaults)
        val result = LinkedHashMap<String, Any>(params)
        for ((key, value) in defaults) {
            if (key != null && value != null) result.putIfAbsent(key, value)
        }
        return result
    }
}
