/*
 * Maps one input to one output through a single Function1, where the `kind` given at construction
 * picks the conversion for every call. Some kinds read loose maps through AdManager into ad-detail
 * models. Others build query URLs from an AdDetail or an AdRef list against the endpoint from
 * ApiConfigHolder, turn municipality DTOs into map UI models, or wrap HTTP failures as error
 * Observables. The rest are small predicates and unwraps. Any kind not matched falls to the last
 * branch, which casts its input to Feature.
 */
package app.ad2

import app.ad.AdRef
import app.common.util.NetworkUtils
import app.contact.ContactEntry
import app.contact2.Lead
import licenses.LicenseEntry
import app.logging.AppLogger
import app.map.dto.MunicipalityDto
import app.map.model.BoundingBoxUiModel
import app.map.model.CityMetroUiModel
import app.map.model.CoordinatesUiModel
import zones.MultiPolygonModel
import zones.PolygonModel
import app.query.ApiConfigHolder
import app.query.QueryBuilder
import rx.Observable
import app.translation.TranslationData
import ad.data.model.Locality
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Polygon
import it.mivenia.android.ad.detail.advertiser.domain.model.ZenveTraDay
import it.mivenia.android.ad.detail.domain.model.Consumption
import it.mivenia.android.ad.detail.domain.model.KeyFeature
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesBaseGroup
import it.mivenia.android.ad.detail.domain.model.Opt
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.model.entity.AdDetail
import retrofit2.HttpException

// Shared Function1 implementation; `kind` selects which mapping is applied.
class ParserFunction(private val kind: Int) : Function1<Any?, Any?> {

    /**
     * Branches that cast with `as` throw ClassCastException on an input of the wrong type, while
     * those using `as?` return null for it.
     */
    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> {
            val map = AdManager.asMap(obj)
            val tracking = AdManager.buildOpts(map)
            val id = AdManager.getString2("key", map)
            val label = AdManager.getString2("value", map)
            val path = AdManager.getString2("label", map)
            val icon = AdManager.getString2("icon", map)
            val isFeatured = AdManager.isFlagSet("overview", map)
            // A KeyFeature is made only when "key", "value" and "label" are all present, otherwise
            // the entry becomes null. The "value" entry fills the label slot and "label" fills
            // path, in constructor order, while icon may be null.
            if (id != null && label != null && path != null) KeyFeature(tracking, id, label, path, icon, isFeatured) else null
        }
        1 -> {
            val map = AdManager.asMap(obj)
            // A null map gives a null Consumption, and the "color" entry fills the unit slot.
            if (map != null) {
                val label = AdManager.getString2("label", map)
                val value = AdManager.getString2("value", map)
                val unit = AdManager.getString2("color", map)
                val description = AdManager.getString2("description", map)
                val icon = AdManager.getString2("icon", map)
                Consumption(label, value, unit, description, icon)
            } else {
                null
            }
        }
        2 -> {
            val map = AdManager.asMap(obj)
            // Unlike kinds 0 and 1, the map is not null-checked before the group is constructed.
            KeyFeaturesBaseGroup(
                label = AdManager.getString2("label", map),
                icon = AdManager.getString2("icon", map),
                items = AdManager.getStringList("items", map)
            )
        }
        // A missing label becomes "" through the elvis, but value stays null. For example,
        // {"label": 3} gives Opt("3", null).
        3 -> (obj as? Map<*, *>)?.let { map ->
            Opt(
                label = (map["label"] ?: "").toString(),
                value = map["value"]?.toString()
            )
        }
        // Strings pass through unchanged, and any other input becomes null.
        4 -> obj as? String
        5 -> {
            val map = AdManager.asMap(obj)
            val str = AdManager.getString2("label", map)
            ZenveTraDay(
                label = str ?: "",
                period = AdManager.getStringList("period", map),
                status = "",
                isToday = "true" == map?.get("isToday")
            )
        }
        6 -> {
            // The input must be an Exception, or the cast throws before anything is logged. The
            // branch returns Unit.
            AppLogger.error("BaseApplication", "Error initializing custom flags service", obj as Exception)
            Unit
        }
        7 -> {
            val adDetail = obj as AdDetail
            // Kinds 7 and 12 are identical: the ad's own webservices query is built against the
            // configured endpoint.
            val query = QueryBuilder(adDetail.getWebservicesQuery())
            val instance = ApiConfigHolder.instance()
            query.build(instance.getEndpoint())
        }
        // True only for strictly positive values, so 0 and negatives give false, as in kind 13.
        8 -> (obj as Int) > 0
        9 -> -1
        10 -> null
        11 -> {
            val list = obj as List<AdRef>
            // The map is mutable so that "aid" and "rty" can be added after the fixed "1" flags.
            val params = mutableMapOf("besteffort" to "1", "skip_active_check" to "1")
            val ids = StringBuilder()
            val types = StringBuilder()
            // This builds two parallel comma lists in the same order, so position i of "aid"
            // matches position i of "rty". Refs (5,"as") and (9,"nc") give "5,9" and "as,nc". An
            // empty list gives empty strings for both.
            list.forEachIndexed { index, adRef ->
                if (index != 0) {
                    // The separator goes before every element but the first, so no trailing comma
                    // appears.
                    ids.append(",")
                    types.append(",")
                }
                ids.append(adRef.id)
                types.append(adRef.type)
            }
            params["aid"] = ids.toString()
            params["rty"] = types.toString()
            QueryBuilder(params).build(ApiConfigHolder.instance().getEndpoint())
        }
        12 -> {
            val adDetail = obj as AdDetail
            val query = QueryBuilder(adDetail.getWebservicesQuery())
            val instance = ApiConfigHolder.instance()
            query.build(instance.getEndpoint())
        }
        13 -> (obj as Int) > 0
        14 -> {
            // Same URL building as kind 11.
            val list = obj as List<AdRef>
            val params = mutableMapOf("besteffort" to "1", "skip_active_check" to "1")
            val ids = StringBuilder()
            val types = StringBuilder()
            list.forEachIndexed { index, adRef ->
                if (index != 0) {
                    ids.append(",")
                    types.append(",")
                }
                ids.append(adRef.id)
                types.append(adRef.type)
            }
            params["aid"] = ids.toString()
            params["rty"] = types.toString()
            QueryBuilder(params).build(ApiConfigHolder.instance().getEndpoint())
        }
        // A prefix match, so entries from sub-packages also count.
        15 -> (obj as LicenseEntry).run { packageName.startsWith("it.mivenia.android") }
        // Output keeps input order. topRight becomes upperRight and bottomLeft stays bottomLeft.
        18 -> {
            (obj as List<MunicipalityDto>).map { municipality ->
                CityMetroUiModel(
                    municipalityId = municipality.run { id },
                    name = municipality.run { name },
                    iconUrl = municipality.run { iconUrl },
                    iconPosition = municipality.run { center }.run {
                        // The municipality's center becomes the icon position, latitude first.
                        CoordinatesUiModel(latitude, longitude)
                    },
                    boundingBox = municipality.run { bounds }.run {
                        BoundingBoxUiModel(
                            upperRight = topRight.run { CoordinatesUiModel(latitude, longitude) },
                            bottomLeft = bottomLeft.run { CoordinatesUiModel(latitude, longitude) }
                        )
                    }
                )
            }
        }
        // Kinds 19 and 20 both wrap the contact id as text. For example, id 42 gives Lead("42").
        19 -> Lead((obj as ContactEntry).id.toString())
        20 -> Lead((obj as ContactEntry).id.toString())
        21 -> {
            val throwable = obj as Throwable
            // Retrofit HTTP failures have their response body parsed into an ApiServerException.
            // Other throwables are emitted unchanged as the Observable's error.
            if (throwable is HttpException) {
                val networkUtils = NetworkUtils
                val apiError = networkUtils.parseErrorBody(throwable.response())
                Observable.error<Any>(ApiServerException(apiError))
            } else {
                Observable.error<Any>(throwable)
            }
        }
        22 -> {
            // This only checks that the input is a String, throwing otherwise, and returns Unit,
            // as kind 23 does.
            obj as String
            Unit
        }
        23 -> {
            obj as String
            Unit
        }
        24 -> (obj as Locality).run {
            // A missing description becomes an empty string, while language is passed on as it is.
            TranslationData(language, description ?: "")
        }
        25 -> (obj as MultiPolygonModel).polygons
        26 -> (obj as PolygonModel).coordinates
        else -> (obj as Feature).geometry() is Polygon
    }
}
