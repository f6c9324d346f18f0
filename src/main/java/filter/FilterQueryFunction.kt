/*
 * Acts as a filter callback whose branch is picked by kind each time it is invoked with state,
 * setting and input. Kind 1 turns location input into a map with type, id and sometimes list. It
 * chooses province, city zones, metro lines, city, circle or polygon, writes mapped fields into
 * state through the setting's mapping, and returns a success config. Kind 2 collects sustained
 * keys when the chosen category differs from the stored one. Kind 0 returns an empty list, and
 * every other kind stores a letter code.
 */
package filter

import android.database.Cursor
import android.location.Address
import app.address.AddressMapper
import app.address.AddressMappers
import app.async.Observable
import app.db.DbQueries
import app.db.cursor.CursorColumns
import app.delegating.MultiAdapter
import app.format.toDistanceInM
import app.geo.GeoRepositories
import app.geo.db.GeoDbHolder
import app.geocoding.GeocodingTask
import app.keys.FilterKeyUnit
import app.location.GroupedLocality
import app.logging.AppLogger
import app.picker.DialogConfig
import app.picker.ResultStatus
import gr.spitogatos.android.database.GeoDb_Impl
import io.sentry.RemoteConfigReader
import io.sentry.hints.ResultFactory
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.model.entity.FkMetroLineAndGroupMetroStation
import java.io.IOException

/**
 * Any kind other than 0, 1 or 2 falls into the letter-code branch.
 */
class FilterQueryFunction(val kind: Int) : (FilterStateHolder, Setting, MutableMap<String, Any?>?) -> Any?
{
	/**
	 * Kind 1 and the fallback branch need non-null input; kind 1's failure paths return
	 * ResultFactory.failed() from here and skip the state writes.
	 */
	override fun invoke(state: FilterStateHolder, me: Setting, input: MutableMap<String, Any?>?): Any?
	{
		return when (kind)
		{
			// Kind 0 ignores all its arguments.
			0 -> emptyList<Nothing>()
			1 -> run {
				// Shadows the nullable parameter, so a null input throws here.
				val input = input!!
				val geocoderHelper = ServiceLocator.createGeocoderHelper()
				val adapter = MultiAdapter()
				// The adapter wraps the same map, so hasValidComune checks exactly what the
				// branches below read.
				adapter.target = input
				val result: Map<String, Any?>
				// A missing, empty or "[]" poligono takes the non-polygon path; anything else is
				// parsed as a circle or polygon.
				if (input["poligono"]?.toString().isNullOrEmpty() ||
					input["poligono"] == "[]")
				{ // NO POLYGON: PROVINCE, ZONES, METRO LINES OR CITY
					val fkProvincia = input["fkProvincia"]?.toString()
					// Province is chosen only without a valid comune; with one, the checks fall
					// through to zones, metro or city.
					if (!adapter.hasValidComune() && !fkProvincia.isNullOrEmpty())
					{ // PROVINCE
						val fkProvince = input["fkProvincia"]
						result = mapOf(
							"type" to "prov",
							"id" to "$fkProvince"
						)
					}
					else
					{
						val fkMacrozona = input["fkMacrozonaV2"]?.toString()
						val target = adapter.target as Map<String, Any?>
						if (!fkMacrozona.isNullOrEmpty() && adapter.hasValidComune())
						{ // ZONES OF THE CITY
							// A multiMicrozona entry inside the decoded extraFields takes
							// precedence over the plain fkMacrozonaV2 list.
							val extraFields = if (input["extraFields"] != null) state.deserializeValues(input["extraFields"].toString()) else null
							val listMicrozona: Collection<Any?>? = if (extraFields?.get("multiMicrozona") != null)
							{
								val multiMicrozona = extraFields?.get("multiMicrozona") as? Map<*, *>
								val microZones = multiMicrozona?.get("fkMicrozona") as? Collection<*> ?: emptyList<Any?>()
								// Mutable so that macro zones already covered by a grouped entry
								// can be removed before the leftovers are appended.
								val macroZones = (multiMicrozona?.get("fkMacrozona") as? Collection<*> ?: emptyList<Any?>()).toMutableList()
								// With no micro zones, the macro list is used unchanged.
								if (!microZones.isEmpty())
								{
									// MICRO-ZONES GROUPED BY THEIR MACRO-ZONE ( e.g. fkMacrozona[id,id,...] )
									try
									{
										// Each group becomes "id[grouped]" and its id is removed
										// from the leftover macro zones, which are then appended;
										// e.g. a group with id 5 plus macro list [5, 7] gives
										// {"5[g]", "7"}, where g is that group's grouped value.
										GeoRepositories.microZones(ServiceLocator.getApplication()).groupByMacroZone(microZones)
											.map { zone ->
												macroZones.remove(zone.id.toString())
												"${zone.id}[${zone.grouped}]"
											}
											.plus(macroZones)
											.toSet()
									}
									catch (exception: Exception)
									{
										AppLogger.error("FiltersRuntimeEnv", "Invalid micro-zones %s", exception, microZones.joinToString(","))
										// A failed grouping yields null, which turns into a failed
										// result below.
										null
									}
								} else macroZones
							}
							else
							{
								// The comma list is used only if every piece parses as a Long, so
								// "12,34" passes and "12,ab" fails.
								val listV2 = input["fkMacrozonaV2"]?.toString()?.split(",")
								// EVERY ID MUST BE NUMERIC
								if (listV2 == null || listV2.any { it.toLongOrNull() == null }) null else listV2
							}

							// Returns from invoke directly, bypassing the mapping writes.
							if (listMicrozona == null) return ResultFactory.failed()

							// Sorting is by string, so "100" comes before "9"; the entries are
							// then joined with ';'.
							result = mapOf(
								"type" to "zones",
								"id" to "${(target["fkComune"])}",
								"list" to (listMicrozona as Collection<String>).sorted().joinToString(";")
							)
						}
						else
						{
							val metroLines = input["metro_lines"]?.toString()
							if (!metroLines.isNullOrEmpty() && adapter.hasValidComune())
							{ // METRO LINES
								// Stations are optional; without them the list is just the line
								// ids.
								val metroStations: Collection<String> = input["metro_stations"]?.toString()?.split(",") ?: emptyList()
								val groupLines = (input["metro_lines"]?.toString()?.split(",") ?: emptyList()).toMutableList()
								// Aliases groupLines, so removing a line from groupLines below
								// also drops it from what gets appended.
								var listMetroStations: Collection<String> = groupLines
								if (!metroStations.isEmpty())
								{
									// MAP METRO STATIONS TO THE METRO LINE ID ASSOCIATED ( e.g. fkMetro[id,id,...] )
									val metroRepository = GeoRepositories.metroStations(ServiceLocator.getApplication())
									// Each id is single-quoted with inner quotes doubled so it can
									// sit inside the SQL IN list.
									val stationIds = metroStations.joinToString(",") { "'" + it.replace("'", "''") + "'" }
									val query = RemoteConfigReader("SELECT fkMetro, group_concat(id) as groupedMetroStations FROM MetroStation WHERE id IN ($stationIds) GROUP BY fkMetro")
									val database = (metroRepository.target as GeoDbHolder).database as GeoDb_Impl
									database.assertNotSuspendingTransaction()
									val cursor: Cursor = DbQueries.query(database, query, false)
									val rows: ArrayList<FkMetroLineAndGroupMetroStation>
									try
									{
										val fkMetroIndex = CursorColumns.indexOf(cursor, "fkMetro")
										val groupedIndex = CursorColumns.indexOf(cursor, "groupedMetroStations")
										rows = ArrayList(cursor.count)
										while (cursor.moveToNext())
										{
											// fkMetro falls back to 0 when its column is absent
											// from the cursor.
											val fkMetro = if (fkMetroIndex == -1) 0L else cursor.getLong(fkMetroIndex)
											val grouped = if (groupedIndex == -1) null else cursor.getString(groupedIndex)
											rows.add(FkMetroLineAndGroupMetroStation(grouped!!, fkMetro))
										}
									}
									finally
									{
										// The cursor is closed even if reading a row throws.
										cursor.close()
									}
									// Each row pairs a line id with its comma-joined station ids;
									// below it becomes "line[stations]", and that line is removed
									// from the plain line list.
									val groupedStations = rows.map { GroupedLocality(it.groupedMetroStations, it.fkMetro) }
									//
									listMetroStations = groupedStations
										.map { groupedMetro ->
											groupLines.remove(groupedMetro.id.toString())
											"${groupedMetro.id}[${groupedMetro.grouped}]"
										}
										.plus(listMetroStations)
										.toSet()
								}
								//
								val joiner = listMetroStations.sorted().joinToString(";")
								// Same sort-and-join as zones; e.g. lines "2,1" with no stations
								// give list "1;2".
								result = mapOf(
									"type" to "metro",
									"id" to "${target["fkComune"]}",
									"list" to joiner
								)
							}
							else
							{ // CITY
								// Reaching here without a valid comune means nothing matched, so
								// the call fails.
								if (!adapter.hasValidComune())
								{
									return ResultFactory.failed()
								}
								result = mapOf(
									"type" to "city",
									"id" to "${(input["fkComune"])}"
								)
							}
						}
					}
				}
				else
				{
					// The decoded poligono map carries a mode and an area.
					val sideValuesDeserialize = state.deserializeValues(input["poligono"].toString())
					// CHECK POLYGON MODE
					val featureCreatedDeserialize: Any? = when (sideValuesDeserialize["mode"])
					{
						"circle" ->
						{
							val area = sideValuesDeserialize["area"] as? Map<*, *>
							val center = area?.get("center") as? List<*>
							// The radius may be any number or string; it is parsed as a Double and
							// truncated, so "1500.9" becomes 1500.
							val radius = area?.get("radius")?.toString()?.toDoubleOrNull()?.toInt()
							// Center stays a raw list; its first two entries are read as latitude
							// and longitude below.
							if (center != null && radius != null) IndexedItems(center, radius) else null
						}

						"polygon" -> try
						{
							// Only two-element entries are kept; fewer than three points or a
							// non-numeric coordinate throws, and the catch turns that into null.
							val points = (sideValuesDeserialize["area"] as? List<*>)
								?.filter { (it as List<*>).size == 2 }
								?.also { polygonPoints -> if (polygonPoints.size < 3) throw UnsupportedOperationException("Polygon doesn't have minimum number of points to be drawn") }
								?.map {
									(it as List<*>)
										.map {
											it.toString().toDoubleOrNull()
												?: throw UnsupportedOperationException("Impossible to convert to double the item: $it")
										}
								}
							if (points != null) ItemsState(points) else null
						}
						catch (exception: Exception)
						{
							AppLogger.logThrowable("FilterModel", exception)
							null
						}

						else -> null
					}
					// An unknown mode or an invalid area reaches the else branch and fails.
					result = when (featureCreatedDeserialize)
					{
						// POLYGON CIRCLE
						is IndexedItems ->
						{
							// List is "lat;lng;radius"; e.g. center [41.9, 12.5] with radius 500
							// gives "41.9;12.5;500".
							val polygonCenterArea = "${featureCreatedDeserialize.items[0]};${featureCreatedDeserialize.items[1]};${featureCreatedDeserialize.selectedIndex}"
							val metersMax = featureCreatedDeserialize.selectedIndex.toDistanceInM()
							val latitude = featureCreatedDeserialize.items[0].toString().toDouble()
							val longitude = featureCreatedDeserialize.items[1].toString().toDouble()
							// The resource text stays as the name when geocoding returns null or
							// throws an IOException.
							var name: String? = state.getText(2131952637, null)
							try
							{
								val center = LatLng(latitude, longitude)
								val address = MultiAdapter.await(
									Observable.create(GeocodingTask(0, geocoderHelper, center))
										.then(AddressMapper(1))
										.then(AddressMappers.DEFAULT)
								) as Address?
								if (address != null)
								{
									name = address.getAddressLine(0)
								}
							}
							catch (exception: IOException)
							{
								AppLogger.warn("FiltersRuntimeEnv", "Error when trying to do reverse geocoding %s", exception.message)
							}
							// The label combines the distance derived from the radius with the
							// resolved or fallback name.
							val nameLocation = state.context.getString(2131952528, metersMax, name)
							mapOf(
								"type" to "point",
								"id" to nameLocation,
								"list" to polygonCenterArea
							)
						}
						// POLYGON
						is ItemsState ->
						{
							val polygonPoints = featureCreatedDeserialize.items as ArrayList<List<Double>>
							// start end points
							val pointStart = polygonPoints.first()
							// The parser kept at least three points, so first() and last() find
							// elements.
							val pointEnd = polygonPoints.last()
							// CLOSE THE POLYGON WHEN THE LAST POINT DIFFERS FROM THE FIRST
							val polygonMarkers = if (pointStart.getOrNull(0) != pointEnd.getOrNull(0) || pointStart.getOrNull(1) != pointEnd.getOrNull(1))
							{
								// E.g. points A, B, C become A, B, C, A; a ring that is already
								// closed is left as is.
								polygonPoints
									.toMutableList()
									.apply {
										add(pointStart)
									}
							} else polygonPoints
							// GET THE NAME TO REPRESENT THE POLYGON
							val polygonName = state.getText(2131951785, null)
							// GET POLYGON POINTS JOINED BY '|'
							val polygonArea = polygonMarkers.joinToString("|") { "${it[0]};${it[1]}" }

							// List is "a;b" pairs joined with '|', e.g.
							// "1.0;2.0|3.0;4.0|5.0;6.0|1.0;2.0".
							mapOf(
								"type" to "area",
								"id" to polygonName,
								"list" to polygonArea
							)
						}
						else -> return ResultFactory.failed()
					}
				}
				// SAVE VALUES LIST
				me.mapping?.forEach { (k, v) -> state.putValue(result[k], v as String) }
				// UPDATE RESULT
				return DialogConfig(ResultStatus.SUCCESS)
			}
			// Works with null input as well: value0 is then null and is compared against the
			// stored categoria.
			2 -> run {
				val reportKeys = mutableListOf<Any?>()
				val emptyConfig = FilterDefaults.emptyConfig
				val value0 = input?.get("value0") as String?
				reportKeys.addAll(if (value0 != state.getStoredValue("categoria"))
				{
					// Keys are returned only when value0 differs from the stored categoria;
					// otherwise the list is empty.
					FilterKeyUnit.sustainAllKeysOf(me, "categoria", "contratto")
				} else emptyList<Any?>())
				reportKeys
			}
			else -> run {
				val input = input!!
				// RETRIEVE VALUE JUST SELECTED
				val value0 = input[(me.syncRule.primary as List<String>).first()]
				// "2" maps to "A"; "1" and any other value, including null, map to "V".
				val value = when (value0) {
					"1" -> "V"
					"2" -> "A"
					else -> "V"
				}
				// SEND ACTION SAVE VALUE
				state.putValue(value, me.selectOrDefault(state))
				// UPDATE RESULT
				return DialogConfig(ResultStatus.SUCCESS)
			}
		}
	}
}
