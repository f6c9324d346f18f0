/*
 * Maps an integer kind, fixed at construction, to one of many two-argument operations behind a
 * single Function2 entry point, so each instance acts as a different callback. Each branch casts
 * p1 and p2 to the types it expects, so arguments of other types throw ClassCastException. Several
 * branches build filter summary labels from a FilterStateHolder and return ApplicationContext
 * pairs of Pref lists. Others pick per-category FilterElement lists keyed by codes such as G_RE,
 * return item ids of a named filter, look up serializers, subtract numeric strings or add
 * integers. Kinds not listed fall back to string subtraction.
 */
package app.consent

import app.rows.RowModel
import app.serialization2.Subscriber
import ui.taboola.AdSource
import app.util.AppUtils
import builtins.BuiltinSerializers
import category.GroupLists
import com.sdk.growthbook.model.GBExperiment
import com.sdk.growthbook.model.GBExperimentResult
import filter.ApplicationContext
import filter.RangeLabelInput
import filter.FilterElement
import filter.FilterStateHolder
import filter.FiltersRuntimeEnvironment
import filter.LabelInfo
import filter.ResourceStateFunction
import filter.Setting
import gr.spitogatos.android.R
import kotlinx.coroutines.runBlocking
import label.Pref
import modules.FilterSource
import filterfactory.RowFilterFactory
import serializers.ImageLoader
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.text.Regex

/**
 * Holds no state except kind, and invoke returns Any?, so callers must cast the result to whatever
 * the chosen branch produces.
 */
class LabelFunction(val kind: Int) : Function2<Any?,Any?,Any?> {

	/**
	 * Dispatches on kind at every call; kinds 2, 3 and 4 and every value not listed run the same
	 * string subtraction.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? {
		return when (kind) {
			0-> {
				// Only checks the argument types by casting and then returns Unit, so the call
				// fails only when p1 or p2 has another type.
				val width = p1 as AdSource
				val height = p2 as Boolean
				Unit
			}

			1 -> {
				// Works like kind 0 for an experiment and its result: two cast checks, then Unit.
				val v = p1 as GBExperiment
				val result = p2 as GBExperimentResult
				Unit
			}

			2, 3, 4 -> {
				val a = p1 as String
				val b = p2 as String
				// Parses both strings as Int and subtracts, so "10" and "3" give 7; a non-numeric
				// or out-of-range string throws NumberFormatException.
				a.toInt() - b.toInt()
			}

			5 -> {
				val index = p1 as Int
				val item = p2 as RowModel
				// The result of createRow is not passed on; this branch always yields Unit.
				RowFilterFactory.createRow(index,item)
				Unit
			}

			6-> {
				val type = p1 as KClass<*>
				val parameters = p2 as List<KType>
				// The !! turns a null from resolveTypes into a NullPointerException instead of a
				// null result.
				val resolvedTypes = ImageLoader.resolveTypes(FilterSource.all, parameters,true)!!
				ImageLoader.findSerializer(type, resolvedTypes, Subscriber(parameters,0))
			}

			7-> {
				val type = p1 as KClass<*>
				val parameters = p2 as List<KType>
				val resolvedTypes = ImageLoader.resolveTypes(FilterSource.all, parameters,true)!!
				// Differs from kind 6 only in the Subscriber's second argument and in wrapping a
				// found serializer with BuiltinSerializers.nullable; a missing serializer stays
				// null.
				ImageLoader.findSerializer(type, resolvedTypes, Subscriber(parameters,1))?.let { BuiltinSerializers.nullable(it) }
			}

			// Constant results that ignore both arguments.
			8, 11 -> null

			9,10 -> ""

			12 -> {
				val state = p1 as FilterStateHolder
				val filter = p2 as Setting

				// Takes the first listed value as the preference key; an empty list throws
				// NoSuchElementException.
				val prefKey = filter.listValues(state).first()
				val id = state.getValueOrDefault("0", prefKey)
				val title = filter.title.resolve(state, null) as String
				val none = state.getText(R.string.none, null)
				val list = mutableListOf<Pref>()
				val micro = mutableListOf<Pref>()

				// Null or "0" counts as unset, so both outputs show the none text.
				if (id == null || id == "0") {
					list.add(AppUtils.createPrefixedPreference(prefKey, title, none))
					micro.add(AppUtils.createPrefixedPreference("tipologia_label2", "", none))
				} else {
					// The stored value is a comma-separated id list, and elements whose id is "0"
					// are dropped, so "3,0,5" yields at most two names.
					val names = id.toString().split(",").mapNotNull {
						val e = state.findElement(it, filter)
						if (e.id != "0") e.metadataSource(state) else null
					}
					if (names.isNotEmpty()) {
						list.add(AppUtils.createPrefixedPreference(prefKey, title, names.joinToString(", ")))
						// The short label shows the name itself when there is one, or the
						// selected_zones plural for the count when there are more; for example,
						// three names use the quantity 3 form.
						micro.add(AppUtils.createPrefixedPreference("tipologia_label2", "", if (names.size == 1) names.first()
							else state.getText(R.plurals.selected_zones,names.size)))
					} else {
						list.add(AppUtils.createPrefixedPreference(prefKey, title, none))
						micro.add(AppUtils.createPrefixedPreference("tipologia_label2", "", none))
					}
				}
				// The first list holds the titled preference with all names, the second holds the
				// compact tipologia_label2 preference.
				ApplicationContext(list,micro)
			}


			13 -> {
				val state = p1 as FilterStateHolder
				val filter = p2 as Setting

				// The location is stored as three values: its type, a main id, and a ';'-separated
				// list of zone or line entries.
				val type = state.getValueOrDefault("0", "luogo_type")?.toString()
				val id = state.getValueOrDefault("0", "luogo_id")?.toString()
				val list = state.getValueOrDefault("0", "luogo_list")?.toString()

				// Throws ClassCastException unless runtime is a FiltersRuntimeEnvironment.
				val geo = (state.runtime as FiltersRuntimeEnvironment).searchData
				val resultList = mutableListOf<Pref>()
				// captures the comma separated ids between square brackets
				val pattern = "(?<=\\[).+?(?=])".toRegex()
				// With no type, nothing is added and both outputs are an empty list.
				if (type != null) {
					var zone: Pref? = null
					var metro: Pref? = null
					// Each branch yields the main location text; zone and metro are set only in
					// their own branches and are appended after it.
					val label = if (type == "city" && id != null) {
						val record = geo.cityManager.findCityName(id.toString())
						val genericText = state.getText(R.string.valori_selezionati, null)
						record.localizedName+" \u2022 "+genericText

					} else if (type == "prov" && id != null) {
						val provinceRecord = geo.provinceManager.findProvinceById(id.toString())
						// runBlocking blocks the calling thread until findRegionCode completes.
						val regionCode = runBlocking { geo.regionSource.findRegionCode(id) }
						val regionNames = state.regionNames
						var regionText = regionNames.labels[regionCode]
						// A region code with no label falls back to regionNames.fallback.
						if (regionText == null) regionText = regionNames.fallback
						provinceRecord.name+" \u2022 "+regionText

					} else if ((type == "zones" || type == "locality") && id != null && list != null) {
						// Entries are split on ';' and empty ones are dropped, so a trailing ';'
						// adds nothing.
						val zoneList = list.toString().split(";").filter { it.isNotEmpty() }

						var zoneNum = 0
						if (zoneList.isNotEmpty()) {
							val zoneNames = mutableListOf<String?>()
							for (str in zoneList) {
								// For the list "12[3,4];15", the first entry matches "3,4" and
								// adds two microzone names, while the second has no brackets and
								// adds one macrozone name for "15", so zoneNum ends at 3.
								val match = pattern.find(str)
								val names = if (match != null) {
									val microIds = match.value.split(",")
									zoneNum += microIds.size
									microIds.map { geo.microzoneManager.findZoneName("idMicrozona = ?", it.trim()) }
								} else {
									zoneNum += 1
									listOf(geo.zoneManager.findZoneName("idMacrozona = ?", str.trim()))
								}
								zoneNames.addAll(names)
							}

							// Added only when at least one entry exists; the count in the main
							// label comes from zoneNum, not from the number of names.
							zone = AppUtils.createPrefixedPreference("zones", state.getText(R.string.zona, null),
								zoneNames.joinToString(", "))
						}
						val re = geo.cityManager.findCityName(id.toString())

						// The main label is the city name, a bullet, and the selected_micro_zones
						// plural for zoneNum.
						re.localizedName+" \u2022 "+state.getText(R.plurals.selected_micro_zones, zoneNum)
					} else if (type == "metro" && id != null && list != null) {
						val metroIdList = list.toString().split(";").filter{ it.isNotEmpty() }
						val bracketPattern = Regex("\\[.*?]")
						var allSubZones = true
						val selectedMetroSet = linkedSetOf<String>()
						val selectedMacroSet = linkedSetOf<String>()
						var stationMacroList: List<String> = emptyList()
						var subZoneString = ""
						if (metroIdList.isNotEmpty()) {
							// Entries without brackets are whole line ids, and every station of
							// those lines goes into selectedMetroSet.
							val macroZones = metroIdList.filter { !bracketPattern.containsMatchIn(it) }
							stationMacroList = macroZones

							for (zoneId in macroZones) {
								selectedMetroSet.addAll(geo.metroStationManager.findMetroStationNames("fkMetro = ?", zoneId.trim()))
							}

							// Bracketed entries list single station ids; a station whose name is
							// missing or is not among the collected line stations clears
							// allSubZones.
							for (str in metroIdList) {
								val match = pattern.find(str)
								if (match != null) {
									val metroIds = match.value.split(",")
									for (metroId in metroIds) {
										var fullMetroName: String? = geo.metroStationManager.findNameById(metroId.trim())
										if (!selectedMetroSet.contains(fullMetroName)) {
											allSubZones = false
										}
										if (fullMetroName == null) fullMetroName = ""
										// A missing name is stored as the empty string, and the
										// set drops repeated names.
										selectedMacroSet.add(fullMetroName)
									}
								}
							}
							// selectedMacroSet now holds the individually picked stations first,
							// followed by every station of the whole lines.
							selectedMacroSet.addAll(selectedMetroSet)

							val singleValue: Boolean
							// When every picked station belongs to a whole line, the summary names
							// lines; otherwise it names stations.
							if (allSubZones) {
								val zoneNames = macroZones.map {
									var zoneName = geo.metroLineManager.findNameById(it.trim())
									if (zoneName == null) {
										zoneName = ""
									}
									zoneName
								}
								singleValue = zoneNames.size == 1
								subZoneString = zoneNames.joinToString(", ")
							} else {
								singleValue = selectedMacroSet.size == 1
								subZoneString = selectedMacroSet.joinToString(", ")
							}

							// The metro preference is added only for more than one non-empty
							// value.
							if (!singleValue && subZoneString.isNotEmpty()) {
								metro = AppUtils.createPrefixedPreference("metro", state.getText(R.string.metro, null),
									subZoneString)
							}
						}

						val re = geo.cityManager.findCityName(id.toString())

						// For example, one whole line gives its name and two give the
						// selected_metro plural for 2; with picked stations, one gives the metro
						// text plus its name, and four in total give "4" followed by the fermate
						// text. An empty set leaves nothing after the bullet.
						val metroLabel = if (selectedMacroSet.isNotEmpty()) {
							if (allSubZones) {
								if (stationMacroList.size == 1 && subZoneString.isNotEmpty())
									subZoneString
								else
									state.getText(R.plurals.selected_metro,stationMacroList.size)
							} else {
								if (selectedMacroSet.size == 1) state.getText(R.string.metro, null)+" "+selectedMacroSet.first()
								else "${selectedMacroSet.size} ${state.getText(R.string.fermate, null)}"
							}
						} else {
							""
						}

						re.localizedName+" \u2022 "+metroLabel
					} else if (type == "area") {
						// The area type shows a fixed text and the point type shows the id itself;
						// any other type gives an empty label.
						state.getText(R.string.posizione_sulla_mappa, null)
					} else if (type == "point" && id != null) {
						id
					} else {
						""
					}
					// The location preference comes first, followed by zone and then metro when
					// they are set.
					val json = AppUtils.createPrefixedPreference("luogo", state.getText(R.string.location, null), label)
					resultList.add(json)

					if (zone != null) resultList.add(zone)
					if (metro != null) resultList.add(metro)
				}

				// Both halves of the result are the same list instance.
				ApplicationContext(resultList,resultList)
			}

			14 -> {
				val state = p1 as FilterStateHolder
				val filter = p2 as LabelInfo

				// Only RangeLabelInput is accepted, and anything else throws IllegalStateException. In
				// ordinal 3 a missing upper bound leaves an empty end, so label "X", 100 and 200
				// gives "X 100 - 200", but with no upper bound it gives "X 100 - ".
				val rangeLabel = filter as? RangeLabelInput ?: throw IllegalStateException("Expected to be a range label")
				val bounds = rangeLabel.bounds
				val label = rangeLabel.label
				val resolver = rangeLabel.resolver
				val first = bounds.first
				// Ordinals 0 and 1 use the range_from and range_to resources with a space between
				// label and value; ordinal 2 prints only the label and the first bound, for
				// example "X 100".
				when (rangeLabel.type().ordinal) {
					0 -> resolver.getFormattedString(R.string.range_from, null, label, " ", first.text)
					1 -> resolver.getFormattedString(R.string.range_to, null, label, " ", first.text)
					2 -> String.format(Locale.getDefault(), "%s %s", label, first.text)
					3 -> String.format(Locale.getDefault(), "%s %s - %s", label, first.text, bounds.second?.text ?: "")
					else -> throw NoWhenBranchMatchedException()
				}
			}

			15 -> {
				val state = p1 as FilterStateHolder
				val data = p2 as Map<String, *>?

				val type = state.categoryOf(data)

				// These lists are built again on every call, and each element carries a tip
				// segment key.
				val costsList = listOf(
					FilterElement("G_CO1",metadataSource = ResourceStateFunction(R.string.spese_condominiali), segmentKeys = mapOf("tip" to "13")),
					FilterElement("G_CO2",metadataSource = ResourceStateFunction(R.string.spese_di_pulizia), segmentKeys = mapOf("tip" to "14")),
					FilterElement("G_CO3",metadataSource = ResourceStateFunction(R.string.spese_legali), segmentKeys = mapOf("tip" to "15")),
					FilterElement("G_CO4",metadataSource = ResourceStateFunction(R.string.versamenti_cauzionali), segmentKeys = mapOf("tip" to "16")),
					FilterElement("G_CO5",metadataSource = ResourceStateFunction(R.string.tassa_di_soggiorno), segmentKeys = mapOf("tip" to "17")),
					FilterElement("G_CO6",metadataSource = ResourceStateFunction(R.string.bollette), segmentKeys = mapOf("tip" to "18")),
					FilterElement("G_CO7",metadataSource = ResourceStateFunction(R.string.tassa_rifiuti), segmentKeys = mapOf("tip" to "19")),
					FilterElement("G_CO8",metadataSource = ResourceStateFunction(R.string.riparazioni), segmentKeys = mapOf("tip" to "20")),
					FilterElement("G_CO9",metadataSource = ResourceStateFunction(R.string.tassa_condominiale), segmentKeys = mapOf("tip" to "21")),
					FilterElement("G_CO10",metadataSource = ResourceStateFunction(R.string.deposito), segmentKeys = mapOf("tip" to "22")),
				)


				val termList = listOf(
					FilterElement("G_TE1",metadataSource = ResourceStateFunction(R.string.annullamento_prenotazione), segmentKeys = mapOf("tip" to "23")),
					FilterElement("G_TE2",metadataSource = ResourceStateFunction(R.string.check_out), segmentKeys = mapOf("tip" to "24")),
					FilterElement("G_TE3",metadataSource = ResourceStateFunction(R.string.provvigione_della_piattaforma), segmentKeys = mapOf("tip" to "25")),
					FilterElement("G_TE4",metadataSource = ResourceStateFunction(R.string.prezioni_esclusi), segmentKeys = mapOf("tip" to "26")),
				)

				val advList = listOf(
					FilterElement("G_AP1",metadataSource = ResourceStateFunction(R.string.convalida_annuncio), segmentKeys = mapOf("tip" to "27")),
					FilterElement("G_AP2",metadataSource = ResourceStateFunction(R.string.immobili_violazione_termini), segmentKeys = mapOf("tip" to "28")),
					FilterElement("G_AP3",metadataSource = ResourceStateFunction(R.string.immobili_documentazione_mancanti), segmentKeys = mapOf("tip" to "29")),
					FilterElement("G_AP4",metadataSource = ResourceStateFunction(R.string.immobili_documentazione_mancanti_long), segmentKeys = mapOf("tip" to "30")),
					FilterElement("G_AP5",metadataSource = ResourceStateFunction(R.string.annuncio), segmentKeys = mapOf("tip" to "31")),
					FilterElement("G_AP6",metadataSource = ResourceStateFunction(R.string.listino_prezzi), segmentKeys = mapOf("tip" to "32")),
				)

				val map1 = mapOf("G_RE" to GroupLists.residentialGroups, "G_CO" to costsList, "G_NC" to GroupLists.rentalGroups,
					"G_TE" to termList, "G_AP" to advList)
				// An unknown or missing category gives an empty list rather than null.
				val result = map1[type] ?: emptyList()

				result
			}
			16 -> {
				val state = p1 as FilterStateHolder
				val map = p2 as Map<String, *>?
				val type = state.categoryOf(map)
				// G_RE and G_NC get the entrate_mensili text; every other category, including
				// unknown ones, gets logistica.
				state.getText(
					if (type == "G_RE" || type=="G_NC") R.string.entrate_mensili else R.string.logistica, null)
			}

			17 -> {
				val state = p1 as FilterStateHolder
				val filterData = p2 as LabelInfo

				// Unlike kind 14, a label that is not a range throws ClassCastException here.
				val filterItems = filterData as RangeLabelInput
				val filterType = state.getValue("categoria")

				// Each ordinal picks the plain plural or its 2 variant by category, with G_RE and
				// G_NC taking the 2 variants. The count is min for ordinals 0 and 2 and max for 1
				// and 3, and the resolver must be a FiltersRuntimeEnvironment or the cast throws.
				when(filterItems.type().ordinal) {
					0 -> {
						val size = filterItems.min

						val fallback = if (filterType == "G_RE" || filterType=="G_NC") R.plurals.immobiliFrom2 else R.plurals.immobiliFrom

						(filterItems.resolver as FiltersRuntimeEnvironment).getFormattedString(fallback, size.toInt())
					}

					1 -> {
						val size = filterItems.max

						val fallback = if (filterType == "G_RE" || filterType=="G_NC") R.plurals.immobiliTo2 else R.plurals.immobiliTo

						(filterItems.resolver as FiltersRuntimeEnvironment).getFormattedString(fallback, size.toInt())
					}

					2 -> {
						val size = filterItems.min

						val fallback = if (filterType == "G_RE" || filterType=="G_NC") R.plurals.immobiliRanging2 else R.plurals.immobiliRanging

						(filterItems.resolver as FiltersRuntimeEnvironment).getFormattedString(fallback, size.toInt())
					}

					3 -> {
						val fallback =  if (filterType == "G_RE" || filterType=="G_NC") R.plurals.immobiliRanging2 else R.plurals.immobiliRanging
						val size = filterItems.max
						val bounds = filterItems.bounds

						// Ordinal 3 also passes a range string: normalized bounds 1 and 5 give "1
						// - 5", and a missing upper bound gives "1 - ".
						val start = bounds.first.normalized
						val end = bounds.second?.normalized ?: ""

						val str = "$start - $end"

						(filterItems.resolver as FiltersRuntimeEnvironment).getFormattedString(fallback, size.toInt(), str)
					}

					else -> throw NoWhenBranchMatchedException()
				}
			}

			18 -> {
				val filterState = p1 as FilterStateHolder
				val filterData = p2 as Map<String, *>?
				val keyFeatItems = filterState.getFilter("keyfeat").resolveItems(filterState, filterData)
					.map { it.id }
				// Only the ids of the keyfeat filter's items are returned, in the order
				// resolveItems gives them for this data.
				keyFeatItems
			}

			19 -> {
				val state = p1 as FilterStateHolder
				val data = p2 as Map<String, *>?

				val type = state.getValue("categoria").toString()

				val geoGroup = listOf(
					FilterElement("KEYFEAT_G_CO_1",metadataSource = ResourceStateFunction(R.string.letto_matrimoniale)),
					FilterElement("KEYFEAT_G_CO_2",metadataSource = ResourceStateFunction(R.string.divano_letto)),
					FilterElement("KEYFEAT_G_CO_3",metadataSource = ResourceStateFunction(R.string.cucina)),
					FilterElement("KEYFEAT_G_CO_4",metadataSource = ResourceStateFunction(R.string.culla)),
					FilterElement("KEYFEAT_G_CO_5",metadataSource = ResourceStateFunction(R.string.passeggino)),
					FilterElement("KEYFEAT_G_CO_6",metadataSource = ResourceStateFunction(R.string.tv)),
					FilterElement("KEYFEAT_G_CO_7",metadataSource = ResourceStateFunction(R.string.wifi)),
					FilterElement("KEYFEAT_G_CO_8",metadataSource = ResourceStateFunction(R.string.vasca)),
				)
				val interestGroup = listOf(
					FilterElement("KEYFEAT_G_TE_1",metadataSource = ResourceStateFunction(R.string.wifi)),
					FilterElement("KEYFEAT_G_TE_2",metadataSource = ResourceStateFunction(R.string.frullatore)),
					FilterElement("KEYFEAT_G_TE_3",metadataSource = ResourceStateFunction(R.string.groccery_zone)),
					FilterElement("KEYFEAT_G_TE_4",metadataSource = ResourceStateFunction(R.string.terrace)),
				)
				val pricesGroups = listOf(
					FilterElement("KEYFEAT_G_AP_1",metadataSource = ResourceStateFunction(R.string.letto_matrimoniale))
				)

				// G_RE and G_NC share GroupLists.sharedGroups; any code not in the map gives an
				// empty list.
				val map = mapOf("G_RE" to GroupLists.sharedGroups, "G_NC" to GroupLists.sharedGroups,"G_CO" to geoGroup,
					"G_TE" to interestGroup, "G_AP" to pricesGroups)
				val result = map[type] ?: emptyList()

				result
			}

			20 -> {
				val state = p1 as FilterStateHolder
				val data = p2 as Map<String, *>?

				val propertyItems = state.getFilter("tipo_di_proprieta")
					.resolveItems(state, data).map { it.id }

				// Follows the kind 18 pattern, using the tipo_di_proprieta filter.
				propertyItems
			}

			21 -> {
				val filterValue = p1 as FilterStateHolder
				val filterItems = p2 as Setting

				val natureId = filterItems.id
				// The nature value is read under the setting's own id with "0" as default and
				// turned into its element's label.
				val natureValue = filterValue.getValueOrDefault("0", natureId).toString()

				val selectedNature = filterValue.findElement(natureValue, filterItems).metadataSource(filterValue)

				val natura = listOf(AppUtils.createPrefixedPreference(natureId, filterItems.title.resolve(filterValue, null) as String, selectedNature))

				val leaseId = filterValue.getFilter("contratto")

				// The lease label comes from the contratto filter's stored value in the same way.
				val leaseData = filterValue.findElement(filterValue.getValueOrDefault("0", leaseId.id).toString(), leaseId)
				val selectedLease = leaseData.metadataSource(filterValue)
				// The combined line is the nature, a bullet, then the lease, while the first list
				// holds the titled nature preference.
				val tipologia = listOf(AppUtils.createPrefixedPreference("tipologia_label1", "",
					"${selectedNature} \u2022 ${selectedLease}"))

				ApplicationContext(natura, tipologia)
			}

			22 -> {
				val state = p1 as FilterStateHolder
				val data = p2 as Map<String, *>?
				val type = state.getValue("categoria").toString()

				val geoGroup = listOf(
					FilterElement("nuove_costruzioni",metadataSource = ResourceStateFunction(R.string.prezzoFisso)),
					FilterElement("casa_studenti",metadataSource = ResourceStateFunction(R.string.immobiliPerStudenti)),
				)

				val multiplePricesGroups = listOf(
					FilterElement("casa_studenti",metadataSource = ResourceStateFunction(R.string.immobiliPerStudenti))
				)

				val singlePriceGroup = listOf(
					FilterElement("nuove_costruzioni",metadataSource = ResourceStateFunction(R.string.prezzoFisso))
				)

				val apGroup = listOf(
					FilterElement("nuove_costruzioni",metadataSource = ResourceStateFunction(R.string.prezzoFisso))
				)

				// G_TE has no entry, so it and unknown codes get an empty list; only G_RE offers
				// both elements.
				val map = mapOf("G_RE" to geoGroup, "G_NC" to multiplePricesGroups, "G_CO" to singlePriceGroup,
					"G_AP" to apGroup)
				val result = map[type] ?: emptyList()
				result

			}

			23 -> {
				val state = p1 as FilterStateHolder
				val data = p2 as Map<String, *>?

				val solocon = state.getFilter("solo_con")
					.resolveItems(state, data).map { it.id }

				// Follows the kind 18 pattern, using the solo_con filter.
				solocon
			}

			24 -> {
				val filterState = p1 as FilterStateHolder
				val filterData = p2 as Map<String, *>?

				val type = filterState.getValue("categoria").toString()

				// Every listed code maps to the same commonGroups list, so only codes outside
				// these five give an empty list.
				val map = mapOf("G_RE" to GroupLists.commonGroups, "G_NC" to GroupLists.commonGroups,
					"G_CO" to GroupLists.commonGroups, "G_TE" to GroupLists.commonGroups, "G_AP" to GroupLists.commonGroups)
				val result = map[type] ?: emptyList()
				result
			}

			25,26 -> {
				val previousYear = p1 as Int
				// A null second argument throws NullPointerException at the !!; otherwise the two
				// Ints are added, and Int overflow wraps.
				val currentYear = p2 as Int?

				currentYear!! + previousYear
			}

			else -> {
				// Every kind not matched above parses and subtracts like kinds 2 to 4.
				val a = p1 as String
				val b = p2 as String
				a.toInt() - b.toInt()
			}
		}
	}
}
