package properties

import ads.AdsRepository
import app.ad.mapping.MapTransformer
import app.ad.parser.DetailParser
import app.ad.validation.MapChecks
import com.google.gson.Gson
import it.mivenia.android.ad.detail.domain.model.MultiAdsResponse
import util.MapUtils

/** Loads the properties of several ads in one multiple-ads request of the legacy ads service. */
object AdPropertiesLoader {

    /**
     * The properties of the ads that [params] names (the multiple-ads request: aid, rty, ...), each
     * as the detail parser maps it, keyed by its ad id; an ad that does not parse is left out. A
     * failed response throws.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun load(repository: AdsRepository, params: Map<String, Any>): Map<String, Map<String, Any?>?> {
        val remote = repository.remoteDataSource
        val response = remote.adUserApi.uploadAdMetadata(MapUtils.addDefaultParams(params), remote.tokenProvider.getToken())
            .toBlocking().single()
        if (!response.isSuccessful) {
            throw RuntimeException("Response failure for multiAds request")
        }
        val gson = remote.listener as Gson
        val multiAds = gson.fromJson(response.data, MultiAdsResponse::class.java)
        val properties = LinkedHashMap<String, Map<String, Any?>?>()
        DetailParser(gson, repository.config).use { parser ->
            for (item in multiAds.data.list as Iterable<*>) {
                // Each ad is wrapped the way the detail parser expects it, as the ad sources do.
                val wrapped = hashMapOf("data" to hashMapOf("list" to hashMapOf("1" to item as Map<*, *>)))
                val parsed = MapTransformer.transform(wrapped, parser.schema, true)
                if (MapChecks.hasData(parsed)) {
                    val data = parsed["data"] as Map<String, Any?>
                    data["id"]?.let { properties[it.toString()] = data }
                }
            }
        }
        return properties
    }
}
