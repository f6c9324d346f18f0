/*
 * Encodes selected macro and micro zones as strings, one per macro zone. It reads such strings
 * back as flat id lists or counts, and maps micro zone models to localized UI items. The companion
 * regexes are shared with MatchedZoneParser.
 */
package app.geo.zone

import app.common.util.LocaleHelper
import app.filters.zones.MicroZoneUiModel
import app.i18n.I18nResolver
import app.net.transform.ErrorMapper
import config.AppConfig
import zones.MacroZoneModel
import zones.MicroZoneModel

class ZoneSelectionHelper(private val storage: AppConfig) {

    // A zone with only part of its micro zones selected is written as "id[micro1,micro2]".
    fun formatSelectedZones(selectedZoneList: MutableList<MacroZoneModel>,
                            selectedMicroZoneList: MutableList<MicroZoneModel>): ArrayList<String> {
        val result = arrayListOf<String>()
        selectedZoneList.forEach { zone ->
            var listMicroZones = mutableListOf<MicroZoneModel>()
            selectedMicroZoneList.forEach {
                if (it.fkMacroZona == zone.id) {
                    listMicroZones.add(it)
                }
            }
            // Only the bare id is written when none or all of a zone's micro zones are picked:
            // zone 5 with 3 micro zones gives "5" for 3 picked and a bracketed list for 2.
            val formattedItem = if (listMicroZones.isNotEmpty() && (listMicroZones.size != zone.microZones.size)) {
                val stringIds = listMicroZones.joinToString(",", "[", "]", transform = { ErrorMapper(3)(it) as CharSequence })
                "${zone.id}$stringIds"
            } else {
                zone.id.toString()
            }
            result.add(formattedItem)
        }
        return result
    }

    fun splitZoneIds(list: List<String>): ArrayList<String> {
        val result = arrayListOf<String>()
        list.forEach {
            // Uses the bracket contents when present, otherwise the whole string, so "5[7,8]"
            // yields 7 and 8 while "5" yields 5.
            val formattedItem = it.substringAfter("[", "").substringBefore("]", "").ifEmpty { it }
            result.addAll(formattedItem.split(","))
        }
        return result.filter { it != "" } as ArrayList<String>
    }

    fun countMicroZones(list: MutableList<String>): Int {
        var result = 0
        list.forEach {
            val microZones = "(?<=\\[).+?(?=])".toRegex().find(it)?.value
            // An entry without brackets counts as one, so ["5", "6[1,2,3]"] totals 1 + 3 = 4.
            result += microZones?.split(",")?.size ?: 1
        }
        return result
    }

    fun MicroZoneModel.toMicroZoneItem(selected: Boolean) =
            MicroZoneUiModel(
                    id.toString(),
                    I18nResolver.localize(LocaleHelper.getCountryCode(), i18n, name ?: ""),
                    selected,
                    fkMacroZona.toString())

    companion object {
        // Built once on first use; the macro pattern takes the leading digits and can match empty
        // text.
        val macroZoneRegex by lazy { "^([0-9]*)".toRegex() }
        val microZoneRegex by lazy { "(?<=\\[).+?(?=])".toRegex() }
    }

}
