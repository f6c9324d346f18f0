/*
 * Bundles small callbacks behind one Function1, with the constructor id picking the branch. The
 * branches configure dialogs and JSON builders, format coordinates, turn ads into markers, build
 * the query parameters for a multi-ads request and map request failures to errors. Some branches
 * pass other MultiAdsFunction instances as transforms, so the branch numbers have to stay stable.
 */
package app.booking.ui

import ad.sync.AdInfo as AdReference
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiLineString
import app.common.util.NetworkUtils
import common.DialogBuilder
import dialogs.DialogActions
import extensions.orZero
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.io.IOException
import kotlinx.serialization.json.JsonBuilder
import app.ad.list.AdListItem
import logging.Logger
import markers.AdMarker
import model.ValueItem
import model.MarkerDto
import retrofit2.HttpException
import serialization.AppSerializers
import viewmodel.AppViewModel
import kotlin.reflect.KClass

/** Groups several small functions; [id] selects the one that [invoke] runs. */
class MultiAdsFunction(val id: Int) : Function1<Any?, Any?> {
  /**
   * Each branch casts p1 to the type it expects, so a mismatched argument throws
   * ClassCastException. Branches 1 and 25 ignore p1 and return Unit, 2 and 21 return p1 unchanged,
   * and 20 returns true.
   */
  public override operator fun invoke(p1: Any?): Any? = when (id) {
      0 -> {
                p1 as DialogBuilder
                p1.setMessage(2131952293)
                p1.setPositiveButton(2131952507, DialogActions(3))
                Unit
      }
      1 -> {
                Unit
            }
      2 -> {
                p1
            }
      3 -> {
                p1 as JsonBuilder
                // Unknown keys are ignored, malformed-but-readable JSON is accepted, and the app's
                // serializers module is installed.
                p1.ignoreUnknownKeys = true
                p1.isLenient = true
                p1.serializersModule = AppSerializers.module
                Unit
            }
      4 -> {
                p1 as LatLng
                // Both values pass through Float before formatting, for example LatLng(45.5, 9.25)
                // becomes "45.5;9.25".
                p1.latitude.toFloat().toString() + ";" + p1.longitude.toFloat().toString()
            }
      5 -> {
                AppViewModel()
            }
      6 -> {
                p1 as AdListItem
                // Branch 7 dereferences ad.id with !!, so it requires exactly the non-null id this
                // branch tests for.
                if (p1.ad.id != null) true else false
            }
      7 -> {
                p1 as AdListItem
                val ad = p1.ad
                AdMarker(ad.id!!, LatLng(ad.latitude?.toDoubleOrNull().orZero(), ad.longitude?.toDoubleOrNull().orZero()))
            }
      8 -> {
                p1 as Feature
                p1.geometry() is MultiLineString
            }
      9 -> {
                p1 as Map<String, Any?>
                p1
            }
      10 -> {
                p1 as String
                "\"" + p1 + "\""
            }
      11 -> {
                p1 as List<*>
                // Pairs [("a1","s"), ("a2","r")] give aid "a1,a2" and rty "s,r". Both strings go
                // into a map with fixed besteffort=1 and skip_active_check=1.
                val aid = p1.joinToString(",", transform = MultiAdsFunction(12) as (Any?) -> CharSequence)
                val rty = p1.joinToString(",", transform = MultiAdsFunction(13) as (Any?) -> CharSequence)
                val params = mapOf("aid" to aid,
                      "rty" to rty,
                      "besteffort" to "1",
                      "skip_active_check" to "1")
                params
            }
      12 -> {
                p1 as Pair<String, String>
                p1.first
            }
      13 -> {
                p1 as Pair<String, String>
                p1.second
            }
      14 -> {
                val nestedCollections = p1 as? Map<*, *>
                MarkerDto(nestedCollections)
            }
      15 -> {
                p1 as KClass<*>
                // If qj.d_2.M returns null, interface classes go on to cj.d_2 and every other
                // class yields null.
                qj.d_2.M(p1) ?: if (p1.java.isInterface) cj.d_2(p1) else null
            }
      16 -> {
                p1 as KClass<*>
                val serializer = qj.d_2.M(p1) ?: if (p1.java.isInterface) cj.d_2(p1) else null
                // This is the same lookup as branch 15. A non-null result is passed to dj.a_2.d,
                // and null stays null.
                serializer?.let { dj.a_2.d(it) }
            }
      17 -> {
                p1 as List<*>
                // This builds the same parameter map as branch 11, but the aid and rty values come
                // from AdReference fields instead of pairs.
                val aid = p1.joinToString(",", transform = MultiAdsFunction(18) as (Any?) -> CharSequence)
                val rty = p1.joinToString(",", transform = MultiAdsFunction(19) as (Any?) -> CharSequence)
                val params = mapOf("aid" to aid,
                      "rty" to rty,
                      "besteffort" to "1",
                      "skip_active_check" to "1")
                params
            }
      18 -> {
                p1 as AdReference
                p1.aid
            }
      19 -> {
                p1 as AdReference
                p1.rty
            }
      20 -> {
                true
            }
      21 -> {
                p1
            }
      22 -> {
                p1 as List<*>
                // The list [1, 2, 3] becomes "1;2;3".
                p1.joinToString(";")
            }
      23 -> {
                p1 as ValueItem
                p1.value()
            }
      24 -> {
                p1 as ValueItem
                p1.value()
            }
      25 -> {
                Unit
            }
      26 -> {
                val throwable = p1 as Throwable
                when (throwable) {
                    is HttpException ->
                        Ij.j_2.error<Any?>(ApiServerException(NetworkUtils.parseErrorBody(throwable.response())))
                    else -> Ij.j_2.error<Any?>(throwable)
                }
            }
      27 -> {
                // Logs a fixed message under a fixed tag with no throwable attached, and returns
                // Unit.
                Logger.error("AdNetworkDataSource", "Response failure for multiAds request", null)
                Unit
            }
      28 -> {
                val throwable = p1 as Throwable
                when (throwable) {
                    is HttpException ->
                        Ij.j_2.error<Any?>(ApiServerException(NetworkUtils.parseErrorBody(throwable.response())))
                    else -> Ij.j_2.error<Any?>(throwable)
                }
            }
      else -> {
                val throwable = p1 as Throwable
                when (throwable) {
                    is IOException -> Ij.j_2.error<Any?>(throwable)
                    else -> Ij.j_2.error<Any?>(RuntimeException("Response failure for multiAds request"))
                }
            }
    }
}
