package ad

import app.translation.TranslationData
import filter.FilterStateHolder

// The names under which ResponseMapper reads the values it maps.

/** A page of search results; its [id] is the list of its ads. */
internal typealias SearchAdsResult = ads.search.SearchAdsResult

/** The ads of the page. */
internal val SearchAdsResult.id: List<*> get() = ads

/** The value the user chose for the filter [key], or [defaultValue] when none was chosen. */
internal fun FilterStateHolder.value(defaultValue: Any?, key: String): Any? = getValueOrDefault(defaultValue, key)

/** The language of the translated text. */
internal val TranslationData.title: String? get() = language

/** The translated text. */
internal val TranslationData.subtitle: String get() = description
