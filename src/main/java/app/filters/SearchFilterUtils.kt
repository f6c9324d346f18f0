package app.filters

import android.content.Context
import app.geo.zone.ZoneSelectionHelper
import app.savedsearch.SavedSearchEntity
import config.AppConfig
import filtersummary.FilterEntry

/**
 * Builds the helpers that the search filters work with.
 */
object SearchFilterUtils {

    /**
     * The helper that writes the zones selected in a search's filters.
     */
    @JvmStatic
    fun create(): ZoneSelectionHelper = ZoneSelectionHelper(AppConfig())

    /**
     * The labels of the main filters of a saved search, as its row holds them: its typology
     * labels, its price range and its surface range, the empty ones left out. [context] is the
     * one the labels are shown in.
     */
    @JvmStatic
    fun labels(row: SavedSearchEntity, @Suppress("UNUSED_PARAMETER") context: Context): List<String> =
        listOf(row.typeLabel1, row.typeLabel2, row.price, row.surface).filter { it.isNotEmpty() }

    /**
     * The other filters of a saved search, one [FilterEntry] per stored property that [labels]
     * and the place (its locality, zones or metro) leave out, each turned by [mapper]. A
     * property's label is its key without the "prp_" prefix.
     */
    @JvmStatic
    fun items(row: SavedSearchEntity, mapper: (Any?) -> Any?): List<String> =
        row.searchProperties
            .filter { it.key !in SUMMARY_KEYS && it.value.isNotEmpty() }
            .map { mapper(FilterEntry(it.key.removePrefix("prp_"), it.value)).toString() }

    /** The row properties that [labels] shows or that the place of the search holds. */
    private val SUMMARY_KEYS = setOf(
        "prp_tipologia_label1", "prp_tipologia_label2", "prp_prezzo", "prp_superficie",
        "prp_luogo", "prp_zones", "prp_metro",
    )
}
