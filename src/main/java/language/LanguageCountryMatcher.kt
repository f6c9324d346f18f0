package language

import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Looks through the languages of each country; kind 1 keeps in [matchedCountry] the country
 * whose languages hold [languageKey].
 */
class LanguageCountryMatcher(
    private val kind: Int,
    private val languageKey: String,
    private val matchedCountry: Ref.ObjectRef<String>,
) {

    operator fun invoke(country: Map.Entry<String, List<String>>) {
        when (kind) {
            1 -> if (country.value.any { it.lowercase(Locale.ROOT) == languageKey }) {
                matchedCountry.element = country.key
            }
            else -> throw IllegalStateException("Unknown matcher kind $kind")
        }
    }
}
