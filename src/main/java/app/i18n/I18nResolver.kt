/*
 * Resolves a localized display name from an i18n JSON string keyed by type. It returns the
 * fallback for an empty input, a missing entry or any error.
 */
package app.i18n

import app.logging.AppLogger
import it.mivenia.android.domain.ServiceLocator
import util.CollectionUtils

object I18nResolver {
    private val gson = ServiceLocator.getGson()

    /** Returns the normalized "nome" entry for [type] from the [i18n] JSON, or [fallback] when it is missing. */
    @JvmStatic
    fun localize(type: String, i18n: String?, fallback: String): String {
        return try {
            // An empty string or a literal "{}" skips parsing and returns the fallback directly.
            if (i18n.isNullOrEmpty() || i18n == "{}") {
                fallback
            } else {
                val jsonMap = gson.fromJson(i18n, Map::class.java) as? Map<String, Map<String, String>>
                // The key is lowercased first, so type "Zone" reads the "zone" entry. Keys in the
                // JSON must therefore be lowercase to match.
                val typeKey = type.lowercase()
                val declaredType = jsonMap?.get(typeKey)
                if (declaredType != null && declaredType["nome"] != null) {
                    jsonMap?.get(typeKey)?.get("nome")
                        ?.let { CollectionUtils.normalize(it) }
                        ?: fallback

                } else {
                    fallback
                }
            }
        } catch (ex: Exception) {
            // A parse error, or a value of an unexpected type, is logged under "i18n" and yields
            // the fallback instead of propagating.
            AppLogger.logThrowable("i18n", ex)
            fallback
        }
    }
}
