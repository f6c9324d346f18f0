/*
 * Runs one task per instance, picked by mode, and reports its outcome through the emitter given to
 * accept. Modes 0 and 1 reverse- and forward-geocode, using the listener-based API from Android 13
 * and the blocking Geocoder call before it, and route results through GeocodingCallback. Modes 2
 * to 4 read ads through the repository's adDao, mode 5 fetches several ads over the network, mode
 * 6 tracks an advertiser call, and any other mode deletes a user's rows. What first and second
 * hold depends on mode, and a mismatch fails with a ClassCastException.
 */
package app.geocoding

import android.location.Geocoder
import android.os.Build
import app.ad.api.AdApi
import app.ad.ids.AdIds
import app.ad.list.AdListItem
import app.ad.mapper.AdMapper
import app.ad.mapping.MapTransformer
import app.ad.paging.AdPage
import app.ad.parser.DetailParser
import app.ad.repository.AdRepository
import app.ad.source.AdNetworkDataSource
import app.ad.validation.MapChecks
import app.holder.RequestSettings
import app.map.search2.WorkHelper
import app.location.compat.GeocoderCompat
import app.location.listener.GeocodeListenerAdapter
import app.logging.AppLogger
import app.network.payload.Payloads
import reactive.ActionCallback
import reactive.Emitter
import app.tracking.api.TrackCallApi
import model.GeocodingModel
import app.tracking.repository.TrackCallAdvertiserRepository
import app.events2.TaskListener
import app.user.repository.UserDataRepository
import app.user.usecase.UserDataUseCase
import com.google.android.gms.internal.measurement.I1_2
import com.google.gson.Gson
import it.mivenia.android.ad.UnavailableAdException
import it.mivenia.android.ad.detail.domain.model.MultiAdsResponse
import it.mivenia.android.data.network.ApiResponse
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import it.mivenia.android.sync.AuthFailureException
import java.io.IOException
import retrofit2.Call

// Runs one of several emitter-driven tasks, selected by [mode], on the given inputs.
class GeocodingTask(val mode: Int, val first: Any?, val second: Any?) : ActionCallback {
    /**
     * Expects o to be an Emitter; modes 2 upward call onStart before working, modes 0 and 1 do
     * not.
     */
    override fun accept(o: Any?) {
        val subscriber = o as Emitter
        when (mode) {
            0 -> {
                val geocoder = (first as WorkHelper).primary as Geocoder
                val location = second as LatLng
                val latitude = location.latitude
                val longitude = location.longitude
                // The mode 2 callback emits the first address and completes; the mode 3 callback
                // reports the failure as an error.
                val receiver = GeocodingCallback(subscriber, 2)
                val geocodingCallback = GeocodingCallback(subscriber, 3)
                // From API 33 the listener-based reverseGeocode is used and both callbacks are
                // handed to the adapter, so results may arrive after accept returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    GeocoderCompat.reverseGeocode(geocoder, latitude, longitude, GeocodeListenerAdapter(receiver, geocodingCallback, 2))
                    return
                }
                try {
                    // Asks for at most one result; an empty list reaches the subscriber as null.
                    receiver.invoke(geocoder.getFromLocation(latitude, longitude, 1))
                    return
                } catch (exc: IOException) {
                    geocodingCallback.invoke(exc)
                    return
                }
            }
            1 -> {
                // The mode 0 callback emits the whole address list; the mode 1 callback emits the
                // failure.
                val receiver2 = GeocodingCallback(subscriber, 0)
                val geocodingCallback2 = GeocodingCallback(subscriber, 1)
                val workHelper = first as WorkHelper
                val geocoder2 = workHelper.primary as Geocoder
                // The bounds may be null, which leads to the unbounded search below.
                val mapSpan = workHelper.secondary as SearchBounds?
                val s = second as String
                // 360 marks an unset bound; only search inside the bounds when they are set
                if (mapSpan != null) {
                    val f = mapSpan.lowerLeftLatitude
                    if (f != 360.0) {
                        val f2 = mapSpan.lowerLeftLongitude
                        if (f2 != 360.0) {
                            val f3 = mapSpan.upperRightLatitude
                            if (f3 != 360.0) {
                                val f4 = mapSpan.upperRightLongitude
                                if (f4 != 360.0) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        // With corners such as 45.0, 9.0 and 46.0, 10.0, only
                                        // matches inside that box are returned.
                                        GeocoderCompat.geocodeInBounds(geocoder2, s, f, f2, f3, f4, GeocodeListenerAdapter(receiver2, geocodingCallback2, 0))
                                        return
                                    }
                                    try {
                                        // At most five matches, bounded from the lower-left to the
                                        // upper-right corner.
                                        receiver2.invoke(geocoder2.getFromLocationName(s, 5, f, f2, f3, f4))
                                        return
                                    } catch (exc2: IOException) {
                                        geocodingCallback2.invoke(exc2)
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when the bounds are null or any corner is 360, so the search is
                // unbounded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    GeocoderCompat.geocode(geocoder2, s, GeocodeListenerAdapter(receiver2, geocodingCallback2, 1))
                    return
                }
                try {
                    receiver2.invoke(geocoder2.getFromLocationName(s, 5))
                    return
                } catch (e: Exception) {
                    geocodingCallback2.invoke(e)
                    return
                }
            }
            2 -> {
                // A null or invalid id and an id missing from adDao both end in
                // UnavailableAdException.
                val repository = second as AdRepository
                subscriber.onStart()
                val str = first as String?
                try {
                    if (str != null && AdIds.isValid(str)) {
                        val detail = repository.adDao.findById(str)
                        if (detail != null) {
                            subscriber.onNext(AdMapper.toModel(detail, repository.options))
                            subscriber.onCompleted()
                            return
                        }
                    }
                    subscriber.onError(UnavailableAdException("Ad with id $str is not available"))
                    return
                } catch (e2: Exception) {
                    subscriber.onError(e2)
                    return
                }
            }
            3 -> {
                subscriber.onStart()
                // Ids are collected first so that one findByIds call covers the whole list; items
                // without an id are skipped.
                val list = first as List<AdListItem>
                val ids = ArrayList<String>()
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val id = iterator.next().ad.getId()
                    if (id != null) {
                        ids.add(id)
                    }
                }
                val repository = second as AdRepository
                val user = repository.userProvider.currentUser()
                // With no current user or a null result there are no details, and the items pass
                // through unchanged.
                val adDetails: List<AdDetail> = (if (user != null) repository.adDao.findByIds(ids, user) else null) ?: emptyList()
                // Keys by the detail id as a string so it matches item.ad.getId(); if two details
                // share an id, the later one wins.
                val map = adDetails.associateBy { it.id?.toString() }
                // Items keep their order and are changed in place; items without a detail keep
                // their old label and position.
                val arrayList = list.map { item ->
                    val adDetail = map[item.ad.getId()]
                    if (adDetail != null) {
                        item.statusLabel = adDetail.statusLabel()
                        // A matched detail must have a non-null position, or the !! throws.
                        item.position = adDetail.position()!!
                    }
                    item
                }
                subscriber.onNext(arrayList)
                subscriber.onCompleted()
                return
            }
            4 -> {
                subscriber.onStart()
                // Same enrichment as mode 3, applied to a page's items.
                val page = first as AdPage
                val items = page.items as Iterable<AdListItem>
                val ids = ArrayList<String>()
                val iterator3 = items.iterator()
                while (iterator3.hasNext()) {
                    val id = iterator3.next().ad.getId()
                    if (id != null) {
                        ids.add(id)
                    }
                }
                val repository = second as AdRepository
                val user = repository.userProvider.currentUser()
                val adDetails: List<AdDetail> = (if (user != null) repository.adDao.findByIds(ids, user) else null) ?: emptyList()
                val map2 = adDetails.associateBy { it.id?.toString() }
                // page.items is walked a second time here, so it must be iterable more than once.
                val arrayList2 = (page.items as Iterable<AdListItem>).map { item ->
                    val adDetail = map2[item.ad.getId()]
                    if (adDetail != null) {
                        item.statusLabel = adDetail.statusLabel()
                        item.position = adDetail.position()!!
                    }
                    item
                }
                // The page is rebuilt with its paging fields copied and only the items replaced.
                subscriber.onNext(AdPage(arrayList2, page.page, page.pageSize, page.cursor, page.total, page.metadata))
                subscriber.onCompleted()
                return
            }
            5 -> {
                subscriber.onStart()
                // The request payload is built from the map held in first.
                val payload = Payloads.fromMap(first as Map<*, *>)
                val dataSource = second as AdNetworkDataSource
                val api = dataSource.api as AdApi
                val gson = dataSource.gson as Gson
                // The call is created outside the try, so only its execution and parsing are
                // guarded by the IOException handler.
                val call: Call<ApiResponse<String>> = api.fetchMultipleAds(payload, (dataSource.settings as RequestSettings).current())
                try {
                    val parserConfig = dataSource.parserConfig as io.sentry.internal.debugmeta.c_2
                    // use closes the parser when the block ends, also on an exception.
                    DetailParser(parserConfig.a as Gson, parserConfig.b as I1_2).use { parser ->
                        val response = call.execute()
                        val raw = response.raw()
                        val successful = raw.isSuccessful
                        val body = response.body()
                        // Success needs an HTTP 2xx status, a body, and body.isOk().
                        if (successful && body != null && body.isOk()) {
                            val json = body.body()
                            // The body's JSON string is parsed into MultiAdsResponse.
                            val multiAds = gson.fromJson(json, MultiAdsResponse::class.java) as MultiAdsResponse
                            AppLogger.debug("AdNetworkDataSource", "Found ${multiAds.data.list.size} items in multiAdsResponse")
                            for (item in multiAds.data.list as Iterable<*>) {
                                // Wrap each ad the way the detail parser expects it
                                val wrapped = hashMapOf("data" to hashMapOf("list" to hashMapOf("1" to item as Map<*, *>)))
                                // Each ad is transformed on its own, so one unparseable ad is
                                // logged and skipped while the rest are still emitted.
                                val parsed = MapTransformer.transform(wrapped, parser.schema, true)
                                if (MapChecks.hasData(parsed)) {
                                    // Only the "data" entry of the transformed map is emitted.
                                    subscriber.onNext(parsed["data"] as Map<*, *>?)
                                    continue
                                }
                                AppLogger.logErrorWithContext("AdNetworkDataSource", "Cannot parse ad detail", null, listOf(gson.toJson(wrapped)))
                            }
                            // Completes after the loop, even when some or all ads were skipped.
                            subscriber.onCompleted()
                        } else {
                            AppLogger.logError("AdNetworkDataSource", "Response failure for multiAds request", null)
                            // On a 2xx reply the code and message come from the body, otherwise
                            // from HTTP; for example HTTP 401 gives AuthFailureException with the
                            // error body, and any other code, or null, gives a RuntimeException.
                            val code = if (raw.isSuccessful) body?.code else raw.code
                            val message = if (raw.isSuccessful) body?.body() else response.errorBody()?.string()
                            subscriber.onError(
                                if (code == null || code != 401) RuntimeException("Response failure for multiAds request")
                                else AuthFailureException(message)
                            )
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException becomes an error; other exceptions leave accept.
                    subscriber.onError(e)
                }
                return
            }
            6 -> {
                subscriber.onStart()
                val repository = (first as TaskListener).target as TrackCallAdvertiserRepository
                val model = second as GeocodingModel
                val agencyId = model.agencyId
                val adId = model.adId
                val type = model.type
                val phoneNumber = model.phoneNumber
                // The keys agid, aid, rty and ap carry the agency id, ad id, type and phone
                // number.
                val payload = Payloads.fromMap(mapOf("agid" to agencyId, "aid" to adId, "rty" to type, "ap" to phoneNumber))
                val result = run {
                    // Any Throwable from the call becomes an ErrorResult, so failures are logged
                    // below instead of thrown.
                    val response = try {
                        (repository.api as TrackCallApi).trackCall(payload).execute()
                    } catch (th: Throwable) {
                        return@run ErrorResult(th)
                    }
                    if (response.raw().isSuccessful) {
                        // contactId is read from data.analytics.contactId; a missing level gives a
                        // success with null, not an error.
                        val data = response.body()?.data as? Map<*, *>
                        val contactId = (data?.get("analytics") as Map<*, *>?)?.get("contactId") as String?
                        SuccessResult(contactId)
                    } else {
                        // A non-2xx reply becomes an error with a fixed message.
                        ErrorResult(Exception("Could not track advertiser call for ad"))
                    }
                }
                when (result) {
                    is ErrorResult -> {
                        AppLogger.logErrorWithContext(
                            "TrackCallAdvertiserRepository",
                            "Could not track advertiser call for ad",
                            null,
                            listOf("Agency: $agencyId", "Ad: $adId", "Number: $phoneNumber")
                        )
                        // After logging agency, ad and number, the exception from the result is
                        // forwarded.
                        subscriber.onError(result.exception)
                    }
                    is SuccessResult -> {
                        subscriber.onNext(result.data)
                        subscriber.onCompleted()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }
            else -> {
                subscriber.onStart()
                val repository = (first as UserDataUseCase).repository as UserDataRepository
                val user = second as User
                // userId() must be non-null, or the !! throws before anything is deleted.
                val userId = user.userId()!!
                val dao = repository.dao
                val database = dao.database
                // Fails when called inside a suspending transaction.
                database.assertNotSuspendingTransaction()
                val statement = dao.deleteStatement
                // The acquired statement is returned by the outer finally, even when the delete
                // throws.
                val sqlStatement = statement.acquire()
                // Binds the user id to the first placeholder of the delete statement.
                sqlStatement.bindLong(1, userId)
                val deleted = try {
                    database.beginTransaction()
                    try {
                        // Number of rows removed, for example 0 when nothing is stored for this
                        // user.
                        val count = sqlStatement.executeUpdateDelete()
                        // Without this call, endTransaction rolls the delete back.
                        database.setTransactionSuccessful()
                        count
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    statement.release(sqlStatement)
                }
                // Emits the deleted-row count, then completes.
                subscriber.onNext(deleted)
                subscriber.onCompleted()
            }
        }
    }
}
