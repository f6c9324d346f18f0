package rows

import ad.data.model.SearchResultsData
import ads.search.SearchAdsResult
import app.rows.RowModel
import app.serialization.JsonHolder
import app.session.interceptor2.AnyValueSerializer
import app.support.AppUtils
import com.google.android.gms.internal.measurement.I1_2
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/** Reads the rows of the services' answers. */
object RowStreams {

    /**
     * The page of ads that [row] holds (its values are those of a page of search results), as the
     * app shows it, its ads read with [config].
     */
    @JvmStatic
    fun of(row: RowModel, config: I1_2): SearchAdsResult {
        val json = JsonHolder.json.encodeToJsonElement(
            MapSerializer(String.serializer(), AnyValueSerializer),
            row.rowProperties,
        )
        return AppUtils.mapToAdsPage(JsonHolder.json.decodeFromJsonElement(SearchResultsData.serializer(), json), config)
    }
}
