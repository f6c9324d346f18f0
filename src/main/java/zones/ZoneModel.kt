/*
 * Pairs a domain Zone with its micro zones for value comparison. It is not parcelable.
 */
package zones

import it.mivenia.android.geo.zone.domain.model.Zone

class ZoneModel(val macroZone: Zone, val microZones: List<MicroZoneModel>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoneModel) return false
        if (macroZone != other.macroZone) return false
        if (microZones != other.microZones) return false
        return true
    }
    /**
     * Uses the same 31 fold as the other models, so equal pairs hash alike.
     */
    override fun hashCode(): Int = 31 * macroZone.hashCode() + microZones.hashCode()
    override fun toString(): String = "ZoneModel(macroZone=$macroZone, microZones=$microZones)"
}
