/*
 * A parcelable snapshot of the zone list: all macro zones, the selected macro and micro zones, and
 * the expanded row and scroll target, each of which may be null.
 */
package zone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import zones.MacroZoneModel
import zones.MicroZoneModel

@Parcelize
internal data class ZoneListStateModel(
    val zoneList: List<MacroZoneModel>,
    val selectedZoneList: List<MacroZoneModel>,
    val selectedMicroZoneList: List<MicroZoneModel>,
    val expandedMacroZoneId: String?,
    val scrollToZoneId: String?,
    val shrinkAll: Boolean,
) : Parcelable
