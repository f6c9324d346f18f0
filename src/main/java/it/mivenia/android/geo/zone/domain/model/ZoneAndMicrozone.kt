package it.mivenia.android.geo.zone.domain.model

import it.mivenia.android.annotations.minification.KeepDbModel

/**
 * One row of the join of a city's macro zones with their microzones: the zone's fields first,
 * then the microzone's, then whether the microzone has geotools.
 */
@KeepDbModel
data class ZoneAndMicrozone(
    val cityId: Long,
    val zoneName: String?,
    val zoneId: Long,
    val zoneDisabled: Boolean,
    val zoneI18n: String?,
    val zoneActiveMask: Int,
    val microzoneId: Long,
    val microzoneName: String?,
    val microzoneDisabled: Boolean,
    val microzoneI18n: String?,
    val microzoneActiveMask: Int,
    val geotools: Int,
)
