/*
 * Dispatches one argument to one of seven handlers, chosen by the kind fixed at construction,
 * after casting the three stored values and the argument to that handler's types. The handlers do
 * the following: clear a loading flag and launch a step coroutine; call back when not loading and
 * the index is in range; center the map on a listing and highlight its marker; build a JSON record
 * for a synced ad; turn an API response into an ad result or an error; track an action and launch
 * a resumed action; and record a contact, then track a lead or visit request event. If kind does
 * not match the stored values' types, the cast throws a ClassCastException.
 */
package picker

import actions.ActionEvent
import ad.data.model.AdResponse
import app.ad2.AdManager
import adsync.AdSyncItem
import user.tracking.AnalyticsManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import bundle.ContextBundle
import com.google.android.gms.internal.measurement.I1_2
import com.google.gson.Gson
import app.contact2.ContactFormModel
import contact.ContactType
import app.contact2.Lead
import coordinates.CoordinateParser
import coroutines.CoroutineLauncher
import app.contacts.ContactDao
import entity.ContactEntity
import errors.ErrorResults
import events.ContactOrigin
import events.LeadCompletedEvent
import events.MeetingType
import events.SenderInfo
import events.VisitRequestCompletedEvent
import events.VisitRequestInfo
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.data.network.ApiResponse
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.model.entity.User
import json.map.JsonMap
import ad.sync.AdSyncProcessor
import app.coroutines2.BlockedUsersUseCase
import app.device.ListingHelper
import app.logging.AppLogger
import app.map2.CameraUpdates
import app.map2.MapMarker
import app.advertiser.call.CallAdvertiserPresenter
import parsing.ParsingSession
import app.presentation.ResumedAction
import results.SuccessResult
import scopes.CoroutineContextScope
import app.search.ui.SearchActionFunction
import app.search.proximity.ColorScheme
import sync.MutableState
import text.StringParser
import visit.VisitType
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

class AdDetailFragment(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Each branch casts the fields to the parameter types of its overload. Any kind other than 0
     * to 5 falls through to the contact handler.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? =
        when (kind) {
            0 -> invoke(
                comboIndex = o as Int,
                loading = first as MutableState<Boolean>,
                coroutineScope = second as CoroutineContextScope,
                colorScheme = third as ColorScheme
            )
            1 -> invoke(
                index = o as Int,
                loading = first as MutableState<Boolean>,
                items = second as List<*>,
                unpoly = third as () -> Unit
            )
            2 -> invoke(
                index = o as Int,
                mapSection = first as AdMapSectionView,
                listings = second as List<Ad>,
                markers = third as ArrayList<MapMarker>
            )
            3 -> invoke(
                item = o as AdSyncItem?,
                syncProcessor = first as AdSyncProcessor,
                exchangeMessageSet = second as LinkedHashMap<String, Any?>,
                listTypes = third as Map<String, Any>
            )
            4 -> invoke(
                response = o as ApiResponse<*>,
                presenter = first as CallAdvertiserPresenter,
                urlcode = second as String,
                rawQuery = third as Map<String, String?>
            )
            5 -> invoke(
                isResultFromCache = o as Boolean,
                jvmDefault = first as ActionEvent,
                visibilityContext = second as FragmentActivity,
                jvmShared = third as SearchActionFunction
            )
            else -> invoke(
                contactData = o as Lead?,
                appConfig = first as User?,
                relatedDataStore = second as BlockedUsersUseCase,
                contactFormData = third as ContactFormModel
            )
        }

    /**
     * Launches an IndexStepSuspendLambda, built from colorScheme and comboIndex, in
     * coroutineScope. The loading flag is set to false before the launch, so it is already false
     * when the coroutine is started.
     */
    private fun invoke(
        comboIndex: Int,
        loading: MutableState<Boolean>,
        coroutineScope: CoroutineContextScope,
        colorScheme: ColorScheme
    ): Unit {
        loading.value = false
        CoroutineLauncher.launch(
            coroutineScope,
            null,
            null,
            IndexStepSuspendLambda(colorScheme, comboIndex, null),
            3
        )
    }

    private fun invoke(
        index: Int,
        loading: MutableState<Boolean>,
        items: List<*>,
        unpoly: () -> Unit
    ): Unit {
        // Runs the callback only when nothing is loading and index is below the item count. For
        // example, with 3 items, index 2 runs it and index 3 does not.
        if (!loading.value && index < items.size) {
            unpoly.invoke()
        }
    }

    private fun invoke(
        index: Int,
        mapSection: AdMapSectionView,
        listings: List<Ad>,
        markers: ArrayList<MapMarker>
    ): Unit {
        // Nothing happens when the map is absent or there are no listings. listings and markers
        // are read at the same index, so they must have the same order and length.
        if (mapSection.map != null) {
            if (!listings.isEmpty()) {
                val ad = listings[index]
                val marker = markers[index]
                val latitude = CoordinateParser.toDouble(ad.latitude)
                val longitude = CoordinateParser.toDouble(ad.longitude)
                val position = LatLng(latitude, longitude)
                // The camera moves only when a map provider is set. The marker selection below
                // runs either way.
                if (mapSection.mapProvider != null) {
                    val update = CameraUpdates.primary.newLatLng(position)
                    val map = mapSection.map
                    if (map != null) {
                        (map as app.map.search2.ComponentWrapper).updateCamera(update)
                    }
                }
                // The previous selection is cleared before the new marker gets the selected icon
                // and is stored as selectedMarker.
                mapSection.deselectMarker()
                marker.setIcon(mapSection.selectedMarkerIcon)
                mapSection.selectedMarker = marker
            }
        }
    }

    private fun invoke(
        item: AdSyncItem?,
        syncProcessor: AdSyncProcessor,
        exchangeMessageSet: LinkedHashMap<String, Any?>,
        listTypes: Map<String, Any>
    ): JsonMap? {
        // The key is built from the ad id and type as strings. With no item or no ad, both become
        // the text "null" through Kotlin's nullable toString.
        val key = syncProcessor.buildMidKey(
            mapOf(
                "aid" to item?.ad?.id.toString(),
                "rty" to item?.ad?.type.toString()
            )
        )

        // A key already mapped to a non-null value skips the item and returns null. A key mapped
        // to null is treated as absent.
        if (exchangeMessageSet[key] != null) {
            return null
        }

        val jsonMap = JsonMap()
        val parsed = StringParser.parseNumber(item?.handleReceivedMessages.toString())
        // If handleReceivedMessages parses as a number, its bits select type names. For example,
        // flags 5 with listTypes {x=1, y=2, z=4} keeps x and z, giving "x|z" in the map's
        // iteration order. If it does not parse, type is the empty string.
        val types: String = if (parsed != null) {
            val flags = parsed.toInt()
            // Keep the names of all types whose bits are set in the flags
            listTypes
                .filter { (_, value) ->
                    val bit = value.toString().toInt()
                    (flags and bit) == bit
                }
                .keys
                .joinToString(separator = "|")
        } else {
            ""
        }

        jsonMap.put("type", types)
        // lastview_ts may be null. aid and rty repeat the strings used for the key.
        jsonMap.put("lastview_ts", item?.lastViewTs)
        jsonMap.put("aid", item?.ad?.id.toString())
        jsonMap.put("rty", item?.ad?.type.toString())
        jsonMap.put("note", item?.note ?: "")
        return jsonMap
    }

    /**
     * On success, the body string is parsed into an ad and wrapped in a SuccessResult. Otherwise
     * an error result is built from the response code, message, urlcode and rawQuery.
     */
    private fun invoke(
        response: ApiResponse<*>,
        presenter: CallAdvertiserPresenter,
        urlcode: String,
        rawQuery: Map<String, String?>
    ): Any {
        if (response.isSuccessful) {
            val body: String = response.body as String

            // Any exception during parsing is logged under the tag AdNetworkDataSource and
            // rethrown inside a RuntimeException, so the caller gets a throw rather than an error
            // result.
            val ad = try {
                val adUseCaseData = presenter.ad as c_2
                val gson = adUseCaseData.a as Gson
                val handle = adUseCaseData.b as I1_2
                // use closes the ParsingSession when the block ends, whether it returns or throws.
                ParsingSession(gson, handle).use { _ ->
                    val rawResponse = (presenter.listener as Gson).fromJson(body, Map::class.java)!!
                    // The converted map must hold a map under "data". If it is missing or of
                    // another type, the cast fails and the catch above handles it.
                    val data = ListingHelper.convertMap(rawResponse, handle, true)["data"] as Map<String, Any>
                    AdManager.buildAd(data, gson, false)
                }
            } catch (e: Exception) {
                AppLogger.logException("AdNetworkDataSource", e)
                throw RuntimeException(e)
            }

            return SuccessResult(AdResponse(ad, 2, null))
        }

        return ErrorResults.of(
            CallAdvertiserPresenter.toAdError(response.code, urlcode, response.message, rawQuery as Map<String, String>)
        )
    }

    private fun invoke(
        isResultFromCache: Boolean,
        jvmDefault: ActionEvent,
        visibilityContext: FragmentActivity,
        jvmShared: SearchActionFunction
    ): Boolean {
        // Results from the cache are not tracked. The resumed action is launched in either case,
        // and the handler always returns false.
        if (!isResultFromCache) {
            AnalyticsManager.track(jvmDefault)
        }

        CoroutineLauncher.launch(
            visibilityContext.lifecycleScope,
            null,
            null,
            { visibilityContext.ResumedAction(jvmShared) },
            3
        )

        return false
    }

    /**
     * Stores a contact record for the ad when ads are enabled and the user is authenticated. It
     * then tracks one event: a visit request event or a lead event, depending on the form's
     * contact type.
     */
    private fun invoke(
        contactData: Lead?,
        appConfig: User?,
        relatedDataStore: BlockedUsersUseCase,
        contactFormData: ContactFormModel
    ) {
        // Authentication needs a non-null user that is logged in and has a non-null id.
        val isAuthenticated = appConfig != null && appConfig.isLogged && appConfig.getId() != null

        if (relatedDataStore.blockApi.isAdsEnabled && isAuthenticated) {
            val adRemoteId = contactFormData.adRemoteId
            if (adRemoteId != null) {
                // getId() was found non-null by the check above. The record holds the ad id, no
                // second value, the current time and the user id.
                val entity = ContactEntity(adRemoteId, null, Date(), appConfig?.getId()!!)
                // A CancellationException is rethrown, while any other Throwable from the insert
                // is dropped.
                try {
                    (relatedDataStore.blockRepository.debugMetaApi.a_7 as ContactDao).insert(entity)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // A failed insert does not stop the tracking below
                }
            }
        }

        // The lead must be non-null; a null lead throws a NullPointerException here, even after
        // the insert above.
        val lead = contactData!!
        val dataStore = relatedDataStore.dataStore
        val advertiserInfo = dataStore.advertiserInfo

        // Both event types set isDefaultMessage when the form message is empty, and take the
        // contact id from the lead.
        val event = if (contactFormData.contactType == ContactType.VISIT_REQUEST) {
            val senderInfo = SenderInfo(
                contactFormData.fullName,
                contactFormData.email,
                contactFormData.phone
            )
            // A null visit type stays null; the two other cases map one to one.
            val meetingType = when (contactFormData.visitType) {
                null -> null
                app.meeting.MeetingType.InPerson -> MeetingType.IN_PERSON
                app.meeting.MeetingType.Remote -> MeetingType.REMOTE
            }
            VisitRequestCompletedEvent(
                senderInfo = senderInfo,
                visitRequestInfo = VisitRequestInfo(
                    meetingType = meetingType,
                    availableDays = contactFormData.availableDays,
                    availableHours = contactFormData.availableHours
                ),
                isDefaultMessage = contactFormData.message.length == 0,
                contactId = lead.contactId,
                adInfo = dataStore.adInfo,
                advertiserInfo = advertiserInfo,
                entryPoint = contactFormData.entryPoint
            )
        } else {
            val adInfo = dataStore.adInfo
            // The origin is AD when the data store has ad info, and AGENCY otherwise.
            val contactOrigin = if (adInfo != null) ContactOrigin.AD else ContactOrigin.AGENCY
            val senderInfo = SenderInfo(
                contactFormData.fullName,
                contactFormData.email,
                contactFormData.phone
            )
            LeadCompletedEvent(
                senderInfo = senderInfo,
                isDefaultMessage = contactFormData.message.length == 0,
                contactId = lead.contactId,
                contactOrigin = contactOrigin,
                adInfo = adInfo,
                advertiserInfo = advertiserInfo,
                entryPoint = contactFormData.entryPoint
            )
        }

        // Tracking runs whether or not the contact record was stored.
        AnalyticsManager.track(event)
    }
}
