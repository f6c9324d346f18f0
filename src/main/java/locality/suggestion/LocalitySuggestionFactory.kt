/*
 * Holds shared logic for building locality suggestions. Subclasses supply loadSuggestion, and the
 * helpers here localize names and assemble LocalitySearchSuggestion objects around a Location from
 * createLocation. The name helpers and suggestionWithCount cast this to LocalitySuggestionSource
 * to read its locale, counter and labels, so they work only on instances of that subclass.
 */
package locality.suggestion

import app.text.UrlUtils
import app.i18n.I18nResolver
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import it.mivenia.android.geo.province.domain.model.Province

/**
 * Base abstract class that handles Factory Methods and shared building logic.
 */
abstract class LocalitySuggestionFactory {
    /**
     * Sub-classes must provide a function on how to load suggestions for a City.
     */
    abstract suspend fun loadSuggestion(city: City?): LocalitySearchSuggestion

    /**
     * A null city gives null. Otherwise the source locale, the city's i18n data and its nome go to
     * I18nResolver.localize.
     */
    fun formatCityName(city: City?): String? {
        return city?.let {
            I18nResolver.localize(
                (this as LocalitySuggestionSource).locale,
                it.i18n,
                it.nome
            )
        }
    }

    fun formatProvinceName(province: Province?): String? {
        return province?.let {
            I18nResolver.localize(
                (this as LocalitySuggestionSource).locale,
                it.i18n,
                it.nome
            )
        }
    }

    /**
     * The suggestion of [province], listed under [name] (its localized name) and the code of its
     * country; a null province gives a suggestion with an empty id.
     */
    fun createProvinceSuggestion(province: Province?, name: String?, countryCode: Any?): LocalitySearchSuggestion =
        LocalitySearchSuggestion(
            fullCityName = UrlUtils.join(name, " • ", countryCode as String?),
            localizedCityName = name,
            location = createLocation(province?.id.orEmpty(), Location.Type.PROVINCE)
        )

    /**
     * The full name joins nameCity and the localized city name with a bullet separator through
     * UrlUtils.join.
     */
    fun suggestionWithCity(
        city: City?,
        location: Location,
        nameCity: String?
    ): LocalitySearchSuggestion {
        return LocalitySearchSuggestion(
            fullCityName = UrlUtils.join(nameCity, " • ", formatCityName(city)),
            localizedCityName = nameCity,
            city = city,
            location = location
        )
    }

    fun suggestionWithCount(
        city: City?,
        location: Location,
        nameCity: String?
    ): LocalitySearchSuggestion {
        // With zones, the full name reads "<nameCity> • 5 <plural label>". A count of 1 or less
        // uses the singular label. Without zones, the name goes through UrlUtils.append with an
        // empty suffix.
        val suffix = if (location.hasZones()) {
            val source = this as LocalitySuggestionSource
            // Relies on hasZones() being true only when zones is non-null, since the !! throws
            // otherwise.
            val count = source.counter.countMicroZones(location.zones!!.toMutableList())
            "$nameCity • $count ${if (count > 1) source.pluralLabel else source.singularLabel}"
        } else {
            UrlUtils.append(nameCity, "")
        }

        return LocalitySearchSuggestion(
            fullCityName = suffix,
            localizedCityName = nameCity,
            city = city,
            location = location
        )
    }

    companion object {
        @JvmStatic
        fun createLocation(id: String, type: Location.Type): Location {
            // Each Location made here gets the given id and type, plus zones parsed from an empty
            // string by LocationBuilder.parseList.
            return LocationBuilder(id).let {
                it.type = type
                it.zones = LocationBuilder.parseList("")
                it.build()
            }
        }
    }
}
