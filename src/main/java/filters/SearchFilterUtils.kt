package filters

import android.content.Context
import app.net.transform.ErrorMapper
import app.savedsearch.SavedSearchEntity

/**
 * The filters of a saved search as the edit screen's filter card shows them, through
 * [app.filters.SearchFilterUtils].
 */
object SearchFilterUtils {

    /** The labels of the main filters of [row]: see [app.filters.SearchFilterUtils.labels]. */
    @JvmStatic
    fun getLabels(row: SavedSearchEntity, context: Context): List<String> =
        app.filters.SearchFilterUtils.labels(row, context)

    /**
     * The other filters of [row], each as "label: value" (the filter entry text) turned by
     * [transform]: see [app.filters.SearchFilterUtils.items].
     */
    @JvmStatic
    fun getValues(row: SavedSearchEntity, transform: (String) -> CharSequence): List<CharSequence> =
        app.filters.SearchFilterUtils.items(row, ErrorMapper(19)).map(transform)
}
