/*
 * Splits a stored zone string such as "12[3,4]" into a MatchedZone.
 */
package app.geo.zone

class MatchedZoneParser(private val input: String) {

    fun parse(): MatchedZone {
        var idMacroZone = input
        val macroZone = ZoneSelectionHelper.macroZoneRegex.find(input)
        var microZoneListId: List<String>? = null
        if (macroZone != null) {
            idMacroZone = input.removeRange(macroZone.range).toString()
            val microZones = ZoneSelectionHelper.microZoneRegex.find(input)
            // The micro ids are the first bracket contents split on commas, so "12[3,4]" gives
            // ["3","4"], while "12" with no brackets leaves the list null.
            microZoneListId = microZones?.value?.split(",")
        }
        return MatchedZone(idMacroZone, microZoneListId)
    }

}
