package licenses

import android.content.res.AssetManager
import app.network3.NetworkInterceptors
import it.mivenia.android.domain.ServiceLocator
import app.ad2.ParserFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Loader class that restores and parses the LicenseEntry list from the asset,
 * removes the entries matched by the filters and appends the additional entries.
 *
 * @param assets   Application assets.
 * @param json     Json parser.
 */
internal class LicensesLoader(
    private val assets: AssetManager,
    private val json: Json,
) {

    /**
     * Loads the licenses from the asset relative file and applies the necessary filtering.
     */
    suspend fun load(): List<LicenseEntry> = withContext(Dispatchers.IO) {
        // Load from JSON file the licenses list.
        val jsonString = assets
            .open("open_source_licenses.json")
            .bufferedReader()
            .use { it.readText() }

        // Parse items.
        val licenses = json.decodeFromString(
            ListSerializer(LicenseEntry.serializer()), jsonString
        )

        // Filter by configured filters.
        val filters: List<(LicenseEntry) -> Boolean> = listOf { ParserFunction(15)(it) as Boolean }
        // An entry is dropped when any filter returns true. The additional entries are appended
        // afterwards, so they never pass through these filters.
        val filtered = licenses.filterNot { license -> filters.any { filter -> filter(license) } }

        // Requires the provider to be initialized.
        ServiceLocator.provider

        // Append the additional entries.
        filtered + NetworkInterceptors.interceptors.filterIsInstance<LicenseEntry>()
    }

}
