/*
 * Pairs a macro zone id with its optional list of micro zone ids.
 */
package app.geo.zone

data class MatchedZone(
    val idMacroZone: String,
    val microZoneListId: List<String>?
)
