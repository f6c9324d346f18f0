/*
 * Turns a Search into a SavedSearchEntity, loads searches into an engine to report a change or get
 * a summary, and rebuilds a search around a new location. Each method opens its own engine from
 * database.createConfig() inside use, so the engine is closed when the block ends and none is kept
 * between calls. buildSearchData flattens the filters into a map, lets the engine and a
 * TrackingDelegate fill in titles and properties, then reads that nested map back into entity
 * fields.
 */
package app.search.state

import android.support.v4.media.session.a_2
import app.booking.ui.MultiAdsFunction
import app.common2.CrashReportHandler
import app.locality.search.LocalityQueryParams
import app.login.UserManager
import app.map.MapUtils
import app.parcel5.LabelRef
import app.session.SessionAuthenticator
import app.startup.EmojiCompatLoader
import app.tracking.TrackingDelegate
import com.google.android.gms.internal.measurement.I1_2
import images.ImageLoader
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.area.domain.model.Point2
import it.mivenia.android.search.area.domain.model.Polygon2
import it.mivenia.android.search.data.entity.Search
import java.io.Closeable
import mapping.mapWithIndex
import savedsearch.SavedSearchEntity
import search.ui.model.SearchResultsTitle

/** Builds saved-search data from a [Search] and updates searches through the search engine. */
class SearchStore(private val database: EmojiCompatLoader, private val nameFormatter: I1_2, private val preferences: UserManager) : Closeable {
	
	/**
	 * Returns null when ImageLoader.isValid rejects the built map. For source "ad" the flat filter
	 * map is checked as is; every other source is rebuilt into a map with "success", "formatted"
	 * and "coredata_uri_b64string" keys.
	 */
	fun buildSearchData(search: Search, source: String): SavedSearchEntity? {
		val filters = CheckboxGroupViewModelState.toFilters(search)
		val builderData: Map<String, Any?> = run {
			val map = filters.toMutableMap()
			// The search's own name and last view, which the title below reads beside its filters.
			search.name?.let { map["search_name"] = it }
			search.lastview_timestamp?.let { map["lastview_timestamp"] = it.time.toString() }
			when (source) {
				"ad" -> map
				else -> {
					// The delegate is seeded with the filters' core-data value, or an empty string
					// when there is none; its chips receive the title and city id set inside the
					// engine block.
					val dataBuilder = TrackingDelegate(filters["coredata_uri_b64string"]?.toString() ?: "", 5)
					val builder = dataBuilder.chips
					// Marks the map as a loaded search before the engine reads it.
					map["search_loaded"] = "1"
					database.createConfig().use { engine ->
						engine.close()
						engine.applyData(map)
						val editable = engine.getState().snapshot()
						val seed = editable.values
						// Only these three sources have the engine reset its filter against the
						// delegate; any other source keeps the filter as applied.
						when (source) {
							"search", "saved_search", "search_detail" -> {
								engine.resetFilter(dataBuilder, source)
							}
							else -> {
								// no modifier
							}
						}
						val manager = CrashReportHandler(engine)
						// The title is resolved from the search name and last-view time put into
						// the map above, each passed as a string or null.
						builder.mutex = manager.resolveLabel(map["search_name"]?.toString(), map["lastview_timestamp"]?.toString())
						// The city id comes from the values captured before resetFilter ran, or an
						// empty string when they have no luogo_id.
						builder.prefsProvider = seed["luogo_id"]?.toString() ?: ""
					}
					val formatted = mapOf(
						Pair("success", dataBuilder.target),
						Pair("formatted", mapOf(
							Pair("properties", builder.store.mapWithIndex(MultiAdsFunction(23))),
							Pair("list_properties", builder.refresher.mapWithIndex(MultiAdsFunction(24))),
							Pair("search_title_short_formatted", builder.pagedState),
							Pair("search_title_short_formatted_title", builder.activeGroup),
							Pair("title_search", builder.mutex),
							Pair("geo_city_id", builder.prefsProvider),
						)),
						Pair("coredata_uri_b64string", dataBuilder.helper),
					)

					formatted
				}

			}
		}
		if (!ImageLoader.isValid(builderData)) return null
		val formatted = builderData["formatted"] as Map<String, Any>
		val properties = a_2.t(formatted["list_properties"] as Map<String, Any>)
		// The id parses the core-data value as a Long and falls back to 0 when it is missing or
		// not numeric, so "42" gives 42 and "abc" gives 0.
		val id = builderData["coredata_uri_b64string"]?.toString()?.toLongOrNull() ?: 0L
		val entity = SavedSearchEntity(id, formatted["title_search"].toString(), properties, search)
		// Five known property keys are copied into their own entity fields; any other key is left
		// only in the properties map.
		for (property in properties) {
			when(property.key){
				"prp_prezzo" -> {
					entity.price= property.value
				}
				"prp_tipologia_label1" -> {
					entity.typeLabel1 = property.value
				}
				"prp_tipologia_label2" -> {
					entity.typeLabel2 = property.value
				}
				"prp_luogo" -> {
					entity.place = property.value
				}
				"prp_superficie" -> {
					entity.surface = property.value
				}
			}
		}
		// full property list for every source except "search"
		if(source != "search") {
			formatted["properties"]?.let {
				entity.properties = a_2.t(it as Map<String, Any>)
			}
		}
		// location and the shapes drawn for it (circle or polygon)
		entity.location = MapUtils.locationFromSearch(search, null)
		val location = MapUtils.locationFromSearch(search, null)
		val shapes = ArrayList<Any>()
		if (location != null) {
			when (location.type) {
				// A POINT location adds its circle and an AREA adds a polygon of its points; other
				// types, or a null location, leave shapes empty. POINT expects a circle and AREA
				// expects points, both read with !!.
				Location.Type.POINT -> shapes.add(location.circle!!)
				Location.Type.AREA -> shapes.add(Polygon2(ArrayList(location.points!!.map { Point2(it.latitude, it.longitude) })))
				else -> {}
			}
		}
		entity.shapes = shapes
		entity.newAds = search.totNewAds

		return entity
	}
	

	/**
	 * Loads [search] into a fresh engine and notifies the engine of the search change.
	 */
	fun saveSearch(search: Search, label: LabelRef?) {
		database.createConfig().use { engine ->
			engine.loadSearch(search)
			// State and searchData are read after loadSearch, so they reflect the given search.
			engine.notifySearchChanged(engine.getState(), search, label, engine.searchData)
		}
	}

	/** The same as [saveSearch], as the home screen calls it (the label is the search's key). */
	fun save(search: Search, label: LabelRef?) = saveSearch(search, label)

	override fun close() {
	}

	/**
	 * Loads the search into a new engine and returns the engine's summary.
	 */
	fun loadSearch(search: Search): SearchResultsTitle {
		database.createConfig().use { engine ->
			engine.loadSearch(search)
			return engine.getSearchSummary()
		}
	}
	
	/**
	 * Returns null without a current user or when fromFilters gives null. Otherwise it copies the
	 * non-null filters, drops search_loaded, adds search_version and may replace luogo, then names
	 * the rebuilt search with nameFormatter.
	 */
	fun applyLocation(search: Search, location: Location): Search? {
		var result: Search? = null

		val user = preferences.getCurrentUser()

		if(user != null) {
			var filters = search.filters!!
			filters = filters.toMutableMap()
			filters.remove("search_loaded")
			filters.put("search_version", search.version)

			val innerSearch =  filters.mapKeys { it.key.toString() }.toMutableMap()

			val locationData = LocalityQueryParams.toQueryParams(location)

			database.createConfig().use { engine ->
				val filter = engine.getState()
				val innerLocationFilterMap = requireNotNull(filter.getFilter("luogo").mapping)

				// Each key of the engine's luogo mapping is looked up in the location's query
				// params, and missing keys become "", so sphere has exactly the mapping's keys.
				val sphere = innerLocationFilterMap.mapValues { locationData[it.key as String] ?: "" }

				// luogo is replaced only when the mapping produced a non-empty type; otherwise the
				// copied filters keep their old luogo.
				val t = sphere["type"] as String?
				if(t != null && t.isNotEmpty()) {
					innerSearch.put("luogo", engine.getState().serialize(LinkedHashMap(sphere)))
				}
			}

			val customFilters = innerSearch.toMap()
			result = CheckboxGroupViewModelState.fromFilters(customFilters, null, user)
			result?.let {
				it.name = nameFormatter.g(it)
				it.status = 2
			}
		}
		return result
	}

}
