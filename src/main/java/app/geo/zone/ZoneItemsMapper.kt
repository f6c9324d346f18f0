/*
 * Builds one zone-picker row per macro zone, each with its micro zones as localized items. A macro
 * zone whose id also appears in the microZones list gets a true flag and takes each micro zone's
 * selection from selectedMicroZones. Any other macro zone gets a false flag and shows all its
 * micro zones unselected. The row whose id text equals selectedZoneId is expanded.
 */
package app.geo.zone

import app.common.util.LocaleHelper
import app.filters.zones.MacroZoneWithMicroZoneUiModel
import app.filters.zones.MicroZoneUiModel
import app.i18n.I18nResolver
import zones.MacroZoneModel
import zones.MicroZoneModel

class ZoneItemsMapper(private val zones: MutableList<MacroZoneModel>,
                      private val microZones: MutableList<MacroZoneModel>,
                      private val selectedZoneId: String,
                      private val helper: ZoneSelectionHelper,
                      private val selectedMicroZones: MutableList<MicroZoneModel>) {

    fun map(): MutableList<MacroZoneWithMicroZoneUiModel> {
        val result = mutableListOf<MacroZoneWithMicroZoneUiModel>()
        zones.forEach { zoneWithMicroZones ->
            val correspondingMicroZones = microZones.find {
                it.id == zoneWithMicroZones.id
            }
            val zoneId = zoneWithMicroZones.id.toString()
            // Compared as text, so selectedZoneId must be the id's toString form, for example
            // "12".
            val isExpanded = (selectedZoneId == zoneId)
            val name = I18nResolver
                    .localize(LocaleHelper.getCountryCode(),
                            zoneWithMicroZones.i18n,
                            zoneWithMicroZones.name)
            result += when {
                correspondingMicroZones != null -> {
                    val itemsMicroZones = mutableListOf<MicroZoneUiModel>()
                    zoneWithMicroZones.microZones.forEach {
                        // Selection rests on how MicroZoneModel defines equality, since contains
                        // compares with equals.
                        val isSelected = selectedMicroZones.contains(it)
                        itemsMicroZones.add(with(helper) { it.toMicroZoneItem(isSelected) })
                    }
                    MacroZoneWithMicroZoneUiModel(zoneId, name, true, isExpanded, itemsMicroZones)
                }
                else -> {
                    val itemsMicroZones = mutableListOf<MicroZoneUiModel>()
                    zoneWithMicroZones.microZones.forEach {
                        itemsMicroZones.add(with(helper) { it.toMicroZoneItem(false) })
                    }
                    MacroZoneWithMicroZoneUiModel(zoneId, name, false, isExpanded, itemsMicroZones)
                }
            }
        }
        return result
    }

}
