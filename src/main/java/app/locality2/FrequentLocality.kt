package app.locality2

import it.mivenia.android.geo.locality.domain.model.Location

/**
 * One of the frequent localities of the app's config, written "type:id": a city by its idComune or
 * a province by its fkProvincia.
 */
class FrequentLocality(typeName: String, val id: String) {

    /** What [id] names; any type other than a city or a province is not a frequent locality. */
    val type: FrequentLocalityType = when (Location.Type.valueOf(typeName.trim().uppercase())) {
        Location.Type.CITY -> CityType
        Location.Type.PROVINCE -> ProvinceType
        else -> throw UnsupportedOperationException("Invalid locality type: $typeName")
    }
}

/** The kinds of locality a [FrequentLocality] can name. */
sealed interface FrequentLocalityType

/** A city, named by its idComune. */
data object CityType : FrequentLocalityType

/** A province, named by its fkProvincia. */
data object ProvinceType : FrequentLocalityType
