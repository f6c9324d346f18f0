/*
 * Maps a single input to a result, picking one of twenty-two behaviours from the kind code fixed
 * at construction, with target and extra as values captured for that behaviour. Some kinds update
 * views or state directly. Several build Rx Observable or Single steps for network, database and
 * lead-sending pipelines. Others map raw maps into ads or search payloads, write JSON fields to a
 * sink, or test whether a point lies inside a map zone. Each kind casts p1, target and extra to
 * its own types, so the kind and the captured values must match.
 */
package ad.detail.ui

import picker.MultiActionFunction
import onboarding.ForwardingCallback
import homepage.AdCardBinding
import ad.listing.card.AdsListViewModel
import ad.listing.card.ListMutation
import ad.data.model.Locality
import app.ad.model.AdUiModel
import agency.AgencyLeadRequest
import app.network.agency.AgencyApi
import android.content.ContentValues
import android.os.RemoteException
import android.view.View
import androidx.lifecycle.viewModelScope
import ad.api.AdApi
import rx.functions.Action1
import rx.functions.Actions
import rx.functions.Func1
import user.tracking.AnalyticsManager
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.contact2.ContactFormModel
import contact.ContactType
import app.map2.LatLngConverter
import app.util3.SdkUtils
import kotlinx.coroutines.launch
import deferred.DeferredCall
import user.tracking.EntryPoint
import user.tracking.AnalyticsValues
import app.booking.ui.MultiAdsFunction
import app.helpers.BaseGeoManager
import app.callback.CallbackHandler
import app.utils.CommonUtils
import imagerequest.ImageRequestBuilder
import app.ui.list.GrayscaleTransformation
import input.ValidationResult
import io.sentry.android.core.internal.gestures.c_2
import it.mivenia.android.ad.detail.domain.model.MainFeatures
import it.mivenia.android.ad.detail.domain.model.MultiAdsResponse
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.data.network.ApiResponse
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.messaging.data.model.MessageContent
import it.mivenia.android.mobileservices.maps.model.LatLng as MobileLatLng
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import json.map.JsonMap
import ad.detail.action.Action
import ad.detail.action.OptionalAction
import androidx.compose.ui.unit.IntSize
import leadapi.LeadRequest
import leadapi.VisitRequest
import app.coroutines2.BlockedUsersUseCase
import leads.LeadCallback
import app.locality.search.LocalitySearchViewModel
import app.main.events.ValidatedLocationSelectedState
import app.logging.AppLogger
import mapping.AdMapper
import app.messaging2.MessageRequestBody
import messaging.repository.MessagingRepository
import app.advertiser.call.CallAdvertiserPresenter
import okio.BufferedSink
import app.ad2.AdManager
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesBaseGroup
import app.ad2.ParserFunction
import admapping.AdMapping
import rx.Single
import rx.Observable
import adreport.DialogArgs
import adreport.ReportErrorsFragment
import report.ReportErrorsListener
import ad.AdRepository
import ad.ResponseMapper
import ad.response.BaseAdResponse
import retrofit2.HttpException
import rx.schedulers.Schedulers
import search.results2.NoneAction
import search.results2.RestoreAdStatusJob
import search.results2.RestoreRequest
import search.results2.SearchResultsFragment
import searchdata.SearchRepository
import app.search3.SearchSyncTask
import app.rx.SearchUiUtils
import services.ServiceHolder
import app.tracking.TrackingDelegate
import sources.LazyValue
import rx.Observer
import sync.MutableState
import app.common.util.AlertDialogBuilder
import app.common.util.NetworkUtils
import app.sync2.RepositoryActionTask
import app.ads.analytics.AdSaveRequest
import app.translation.TranslationData
import unit.Density
import unit.DpValue
import app.util.AppUtils
import app.map2.ZoneItem

/**
 * Multi-purpose callback that dispatches on [kind] to the matching handler.
 */
class ActionDispatcher(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : Function1<Any?, Any?> {

    /**
     * Builds a kind-10 dispatcher: endpoint becomes target and params becomes extra, and kind 10
     * passes both to CallAdvertiserPresenter.toAdError with the HTTP status and error body. The
     * presenter argument is not stored.
     */
    constructor(presenter: CallAdvertiserPresenter, endpoint: String, params: Map<*, *>) : this(10, endpoint, params)

    /**
     * Casts fail with ClassCastException when invoke runs, not at construction, if the kind and
     * the captured values do not match. Kinds 0 to 20 are matched by value; every other kind,
     * negative ones included, falls through to the polygon test at the end.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> { val boolValue = p1 as Boolean
                // Hidden only when the features are not residential and the flag is true.
                // Residential features, or a false flag, show the button.
                if (!(target as MainFeatures).isResidential && boolValue) {
                    (extra as AdDetailFeaturesView).binding.buttonView.visibility = View.GONE
                } else {
                    (extra as AdDetailFeaturesView).binding.buttonView.visibility = View.VISIBLE
                }
                Unit
            }

            // Kind 1 ignores p1. The location comes from the suggestion captured as extra; it is
            // wrapped as a validated selection and handed to the view model's navigate.
            1 -> { val selectedLocation = (extra as LocalitySearchSuggestion).location
                (target as LocalitySearchViewModel).navigate(
                    ValidatedLocationSelectedState(selectedLocation)
                )
                Unit
            }

            2 -> { val packedValue = p1 as IntSize
                // Lower 32 bits of the packed size
                val availableHeight = packedValue.height / 11
                val heightDp = with(target as Density) { availableHeight.toDp() }
                (extra as MutableState<DpValue>).value = heightDp
                Unit
            }

            3 -> { val emailState = p1 as ValidationResult
                // Nothing happens while the validation result is inactive.
                if (emailState.isActive) {
                    val email = target as String
                    var hasDigit = false
                    var i = 0
                    while (i < email.length) {
                        if (Character.isDigit(email[i])) {
                            hasDigit = true
                            break
                        }
                        i++
                    }
                    // Only an email without any digit triggers the callback, and the callback
                    // always receives the empty string. An empty email has no digit, so it
                    // triggers the callback too.
                    if (!hasDigit) {
                        (extra as (String) -> Unit)("")
                    }
                }
                Unit
            }

            4 -> {
                (target as OptionalAction?)?.let { (it as Action).perform() }
                (extra as Function0<Unit>).invoke()
                Unit
            }

            5 -> {
                val viewModel = (target as SearchResultsFragment).viewModel
                val ad = extra as RestoreRequest
                // The empty state is reset first, so observers see NoneAction before the restore
                // job starts. The job runs later in viewModelScope and is cancelled along with the
                // view model.
                val emptyState = NoneAction
                viewModel.emptyState.value = emptyState
                viewModel.viewModelScope.launch(block = RestoreAdStatusJob(viewModel, ad))
                Unit
            }

            6 -> {
                val adId = (p1 as AdDetail).ad_id
                // Only the first row whose ad_id matches gets the detail's _id. Null rows are
                // skipped, and with no match every row stays as it was.
                for (item in extra as ArrayList<ContentValues?>) {
                    if (item != null && item.getAsString("ad_id") == adId) {
                        item.put("_id", p1._id)
                        break
                    }
                }
                Unit
            }

            7 -> {
                val adInfo = p1 as BaseAdResponse
                val messengerManager = target as AdsListViewModel
                // The ad is looked up by the response's position in the current list. That
                // position must be a valid index into adsFlow's value at call time, or the lookup
                // throws.
                val zoneList = messengerManager.adsFlow.value as List<*>
                val position = adInfo.position
                val adUiModel = zoneList[position] as AdUiModel
                val innerAd = adUiModel.ad
                // The save event is tracked only when the card wraps an ad, using the SavedAds
                // entry point and a null first argument. The list mutation below runs in either
                // case.
                if (innerAd != null) {
                    val adInfoForPlaceholder = AdMapper.toAdInfo(innerAd)
                    val adUrl = CommonUtils.toAdvertiserInfo(innerAd)
                    val entryPoint = EntryPoint.SavedAds
                    val saveRequest = AdSaveRequest(null, adInfoForPlaceholder, adUrl, entryPoint)
                    AnalyticsManager.track(saveRequest)
                }
                val reason = extra as String
                messengerManager.updateAds(ListMutation(position, 0, reason))
                Unit
            }

            8 -> { val grayTransform = p1 as ImageRequestBuilder
                val image = (target as AdUiModel).isExpired
                // Only expired cards change: the request's transformations are replaced by a
                // single grayscale one and both expired indicators are shown. A card that is not
                // expired leaves the request and the views untouched.
                if (image) {
                    val grayscaleTransformation = listOf(GrayscaleTransformation())
                    val buildersList = grayscaleTransformation
                    grayTransform.transformations = buildersList
                    (extra as AdCardBinding).expiredImageView.visibility = View.VISIBLE
                    extra.info.expiredInfoView.visibility = View.VISIBLE
                }
                Unit
            }

            9 -> { val dialogBuilder = p1 as AlertDialogBuilder
                // The title, message and button labels are resource ids, passed as they are.
                dialogBuilder.setTitle(2131951968)
                dialogBuilder.setMessage(2131953053)
                val dialogArgs = target as DialogArgs
                val fragment = extra as ReportErrorsFragment
                // Both buttons use ReportErrorsListener with the same args and fragment. The last
                // argument tells them apart: 0 for the positive button, 1 for the negative one.
                dialogBuilder.setPositiveButton(2131952719, ReportErrorsListener(dialogArgs, fragment, 0))
                dialogBuilder.setNegativeButton(2131951751, ReportErrorsListener(dialogArgs, fragment, 1))
                // With cancel disabled, the dialog can only be closed through one of its two
                // buttons.
                dialogBuilder.setCancelable(false)
                Unit
            }

            10 -> {
                val response = p1 as Throwable
                var exceptionToObservable = response
                // Only HttpException is rewritten, into the presenter's ad error built from the
                // status code, the endpoint, the error body text and the params. Any other
                // throwable is re-emitted unchanged. string() consumes the error body, so it can
                // be read only once.
                if (response is HttpException) {
                    val httpResponse = response.response()
                    val responseText = httpResponse?.errorBody()?.string()
                    exceptionToObservable = CallAdvertiserPresenter.toAdError(response.code(), target as String, responseText, extra as Map<String, String>)
                }
                // The error is returned as an Observable, not thrown, so this kind can serve as an
                // onErrorResumeNext or flatMap step.
                Observable.error<Any?>(exceptionToObservable)
            }

            11 -> { val multiResponse = p1 as ApiResponse<*>
                // On success, the data string is parsed as MultiAdsResponse using the Gson held as
                // the presenter's listener. The mapping through CallbackHandler kind 19 runs
                // lazily, only once the returned Observable is subscribed.
                if (multiResponse.isSuccessful) {
                    val multiAdsResponse = ((target as CallAdvertiserPresenter).listener as com.google.gson.Gson)
                        .fromJson(multiResponse.data as String?, MultiAdsResponse::class.java) as MultiAdsResponse
                    AppLogger.debug("AdNetworkDataSource", "Found  ${multiAdsResponse.data.ads.size} items in multiAdsResponse")
                    val extraAdInfo = extra as AdMapping
                    val handler = CallbackHandler(19, multiAdsResponse, extraAdInfo)
                    Observable.fromCallable(LazyValue(handler))
                } else {
                    // An unsuccessful response becomes an error Observable with a fixed message;
                    // the data is never inspected.
                    Observable.error<Any?>(RuntimeException("Response failure for multiAds request"))
                }
            }

            12 -> { val responseData = p1 as List<*>
                val networkInstance = (target as AdRepository).remoteDataSource
                val deviceInfo = extra as LinkedHashMap<*, *>
                val json = (networkInstance.sessionFactory as TrackingDelegate).openSession()
                // use closes the session once search returns or throws. The default params are
                // added to the map before buildQuery combines it with the response list and the
                // device info. The query is then encoded through the session before the search
                // call.
                return json.use { session ->
                    val parameterMap = LinkedHashMap<String, Any?>()
                    @Suppress("UNCHECKED_CAST")
                    NetworkUtils.addDefaultParams(parameterMap as MutableMap<String?, String?>)
                    val originalMap = AdMapper.buildQuery(responseData, deviceInfo, parameterMap)
                    val transformedMap = session.encode(originalMap)
                    (networkInstance.api as AdApi).search(transformedMap)
                }
            }

            13 -> { val locality = p1 as Locality?
                val translatedData = if (locality != null) {
                    val text = locality.text ?: ""
                    TranslationData(locality.language, text)
                } else {
                    null
                }
                if (translatedData != null) {
                    val description = translatedData.description
                    // Stored details are rewritten only when the translated description is
                    // non-empty. Otherwise the locality is re-emitted as it was.
                    if (SearchUiUtils.isNotNullOrEmpty(description)) {
                        val store = (target as AdRepository).dataSource
                        val ad = extra as Ad
                        // The ad must have an id here; a null id throws NullPointerException
                        // before any database access.
                        val id = ad.id!!
                        val dataSource = store.dataSource
                        val details = dataSource.dao.findAllById(id)
                        // With zero matching rows an error is logged and nothing is written, but
                        // the translation is still emitted below.
                        if (details.isEmpty()) {
                            AppLogger.error("AdDataSource", "Expected at least one ad to translate but got 0", null)
                        } else {
                            for (detail in details) {
                                // Each row's attributes are copied and overlaid with its column
                                // values, so putAll overrides any attribute with the same key.
                                // Null note and published status become empty strings, and a null
                                // expired date or pub type becomes 0. blacklist_log_status tests
                                // bit 8 of status: status 9 gives 9 and 8 = 8, so "1"; status 4
                                // gives 0, so "0"; a null status counts as 0.
                                val attributes: MutableMap<String, Any?> = detail.attributes.toMutableMap()
                                attributes.putAll(
                                    arrayOf<Pair<String, Any?>>(
                                        Pair("status", detail.status.toString()),
                                        Pair("attr_num_views", detail.numViews.toString()),
                                        Pair("lastview_timestamp", detail.lastViewTimestamp),
                                        Pair("note", detail.note ?: ""),
                                        Pair("note_timestamp", detail.noteTimestamp),
                                        Pair("has_local_changes", if (detail.hasLocalChanges == true) "1" else "0"),
                                        Pair("is_remote_disabled", if (detail.isRemoteDisabled == true) "1" else "0"),
                                        Pair("remote_timestamp", detail.remoteTimestamp?.toLong().toString()),
                                        Pair("remote_published_status", detail.remotePublishedStatus ?: ""),
                                        Pair("expireddate", detail.expiredDate ?: 0L),
                                        Pair("pubtypeid", detail.pubTypeId ?: 0),
                                        Pair("blacklist_log_status", if (((detail.status ?: 0) and 8) != 0) "1" else "0")
                                    )
                                )
                                // The description and its language are set after the column
                                // overlay, so they replace any description keys already stored.
                                val updatedAttributes = attributes.toMutableMap()
                                updatedAttributes["description"] = description
                                updatedAttributes["description_language"] = translatedData.language ?: ""
                                detail.attributes = updatedAttributes
                                AppLogger.debug("AdDataSource", "Updating ad with id: %s", detail.adId)
                                // Each row is updated synchronously inside invoke, before the
                                // returned Observable is subscribed.
                                dataSource.update(detail)
                            }
                        }
                        // Only this update path maps the translation through ResponseMapper kind
                        // 1.
                        return Observable.just(translatedData).map(ForwardingCallback(ResponseMapper(1), 17))
                    }
                }
                Observable.just(locality)
            }

            14 -> { val response = with(AdManager) { p1.asMap() }
                // A null or empty map yields null instead of an ad.
                if (response != null && response.isNotEmpty()) {
                    val adWrapper = AdManager.buildAd(response, target as com.google.gson.Gson, false)
                    // A unit with key features groups them by the groups of the parent ad (extra),
                    // which its own answer does not repeat.
                    if (!adWrapper.keyFeatures.isNullOrEmpty()) {
                        val keyFeatures = adWrapper.keyFeatures
                        adWrapper.keyFeaturesGroups = AdManager.groupKeyFeatures(extra as List<KeyFeaturesBaseGroup>, keyFeatures ?: emptyList())
                    }
                    adWrapper
                } else {
                    null
                }
            }

            15 -> { val results = p1 as Map<String, Any?>
                val types = target as Map<String, Any?>
                var query: String? = "recent"
                // The search type is the first of recent, saved and unknown that
                // hasSameSearchStatus accepts for results and the types in target. For example, a
                // search that fails the recent check but passes the saved one gets "saved". If
                // none match, no map is built and null is returned.
                if (!BaseGeoManager.hasSameSearchStatus("recent", results, types)) {
                    query = "saved"
                    if (!BaseGeoManager.hasSameSearchStatus("saved", results, types)) {
                        query = if (BaseGeoManager.hasSameSearchStatus("unknown", results, types)) {
                            "unknown"
                        } else {
                            null
                        }
                    }
                }
                var searchData: JsonMap? = null
                if (query != null) {
                    val jsonData = AppUtils.mapOfPairs(Pair("type", query))
                    val coreData = with(AppUtils) { results["_coredata"].asStringMap() }
                    // A missing remote_id becomes the text "null", which matches neither prefix,
                    // so no id field is set. For the R_ and S_ prefixes the id is the text from
                    // index 5 onward.
                    val remoteId = coreData["remote_id"].toString()
                    if (remoteId.startsWith("R_")) {
                        val id = remoteId.substring(5)
                        jsonData.put("id_recent", id)
                    } else if (remoteId.startsWith("S_")) {
                        val id = remoteId.substring(5)
                        jsonData.put("id_saved", id)
                    }
                    // An unknown search sends only its type and optional id. Recent and saved
                    // searches also carry the query, timestamps, notification flags, name, version
                    // and device fields.
                    if (query != "unknown") {
                        jsonData.put("query", results["webservices_query"])
                        jsonData.put(
                            "lastmodification_timestamp",
                            coreData["lastmodification_timestamp"]
                        )
                        jsonData.put("lastview_timestamp", coreData["lastview_timestamp"])
                        jsonData.put(
                            "lastInteractionPushTime",
                            coreData["lastInteractionPushTime"]
                        )
                        jsonData.put("flagEmailNotification", coreData["flagEmailNotification"])
                        jsonData.put("flagPushNotification", coreData["flagPushNotification"])
                        jsonData.put(
                            "flagNotificationRealtime",
                            coreData["flagNotificationRealtime"]
                        )
                        jsonData.put("flagNotificationDaily", coreData["flagNotificationDaily"])
                        jsonData.put(
                            "flagActiveSearchEnabled",
                            coreData["flagActiveSearchEnabled"]
                        )
                        jsonData.put("search_name", coreData["search_name"])
                        jsonData.put("search_version", coreData["search_version"])
                        val deviceInfo = extra as LinkedHashMap<*, *>
                        // The device token fields go through putIfNotEmpty rather than put.
                        with(AppUtils) { jsonData.putIfNotEmpty("device_token", deviceInfo["device_token"]) }
                        with(AppUtils) { jsonData.putIfNotEmpty("device_token_type", deviceInfo["device_token_type"]) }
                        // Recent and saved searches always send dispositivo as "1".
                        jsonData.put("dispositivo", "1")
                    }
                    searchData = jsonData
                }
                searchData
            }

            16 -> {
                val params = p1 as Map<String, Any?>?
                if (params == null) {
                    // A null params map emits -1 on the computation scheduler and skips the
                    // upload.
                    Observable.just(-1).subscribeOn(Schedulers.computation())
                } else {
                    // params is copied before user_id is added, so the caller's map is unchanged,
                    // and any user_id already present is overwritten with target. Upload errors
                    // are replaced through onErrorReturn, and the upload subscribes on the io
                    // scheduler.
                    val mutableParams = params.toMutableMap()
                    mutableParams["user_id"] = target as String
                    (((extra as RepositoryActionTask<*>).repository as AdRepository).uploadAdMetadata(mutableParams as Map<String, Any>) as Observable<Any?>).onErrorReturn(
                        LeadCallback(ParserFunction(9), 0)
                    ).subscribeOn(Schedulers.io())
                }
            }

            17 -> {
                // Behaves like kind 16, except that the repository comes from a SearchRepository
                // and the error fallback LeadCallback gets 1 instead of 0.
                val params = p1 as Map<String, Any?>?
                if (params == null) {
                    Observable.just(-1).subscribeOn(Schedulers.computation())
                } else {
                    val mutableParams = params.toMutableMap()
                    mutableParams["user_id"] = target as String
                    (((extra as SearchRepository).repository as AdRepository).uploadAdMetadata(mutableParams as Map<String, Any>) as Observable<Any?>)
                        .onErrorReturn(LeadCallback(ParserFunction(9), 1))
                        .subscribeOn(Schedulers.io())
                }
            }

            18 -> { val sink = p1 as BufferedSink
                // Fields are written in the order encoding, type, filename, size. The encoding is
                // declared as base64; every field but the last is followed by a comma.
                sink.writeUtf8("\"content_transfer_encoding\":\"base64\",")
                val extraAttachment = extra as MessageContent.Attachment
                // Values go inside quotes exactly as they are, size included, so a 1024-byte
                // attachment gives "size":"1024". No braces are written, so the caller writes the
                // enclosing object.
                val contentType = extraAttachment.mediaType.toString()
                sink.writeUtf8("\"content_type\":\"$contentType\",")
                sink.writeUtf8("\"filename\":\"${extraAttachment.name}\",")
                sink.writeUtf8("\"size\":\"${extraAttachment.size}\"")
                Unit
            }

            19 -> {
                // A null message text throws NullPointerException as soon as invoke runs, before
                // the Single exists. The DeferredCall with kind 11 runs only when the Single is
                // subscribed.
                val messageText = p1 as String?
                val repo = (target as SearchSyncTask).dataSource as MessagingRepository
                val user = extra as User
                return Single.fromCallable(
                    DeferredCall(
                        repo,
                        user,
                        messageText!!,
                        11
                    )
                )
            }

            20 -> { val model = p1 as ContactFormModel?
                val hasLead = model?.contactType == ContactType.VISIT_REQUEST && model?.visitType != null
                val isFromAd = model?.contactType == ContactType.AD
                val isFromAgency = model?.contactType == ContactType.AGENCY
                val blockedUsersUseCase = target as BlockedUsersUseCase
                val sendLeadObservable: Observable<*>
                // Ad contacts and typed visit requests take the ad branch. Agency contacts take
                // the agency branch only when the use case has an error reporter. Anything else, a
                // null model included, becomes an error Observable rather than a throw.
                if (!isFromAd && !hasLead) {
                    if (!isFromAgency || blockedUsersUseCase.errorReporter == null) {
                        sendLeadObservable = Observable.error<Any?>(IllegalArgumentException("Invalid contact type"))
                    } else {
                        // A missing agency id throws at once instead of producing an error
                        // Observable, and a non-numeric id throws NumberFormatException from
                        // toLong.
                        val agencyId = model!!.agencyId
                            ?: throw IllegalArgumentException("Invalid agency id for send lead")
                        val agencyIdLong = agencyId.toLong()
                        // The form has no messenger id, source or call source: they are sent as null.
                        val messengerId: String? = null
                        val hashedPublicConversationId =
                            AnalyticsValues.sourceFor(model.entryPoint) as String
                        val source = null
                        val callSource = null
                        val user = model.user
                        val location = model.adRemoteId
                        val projectId = model.projectId
                        val agencyLeadRequest = AgencyLeadRequest(
                            projectId,
                            messengerId,
                            hashedPublicConversationId,
                            user,
                            source,
                            callSource,
                            location
                        )
                        // Request failures are resumed through LeadCallback with ParserFunction
                        // 21, and each value is then mapped through ParserFunction 20.
                        sendLeadObservable =
                            (((blockedUsersUseCase.errorReporter!!.a_7 as ServiceHolder).api as AgencyApi)
                                .sendLeadAgency(agencyIdLong, agencyLeadRequest) as Observable<Any?>)
                                .onErrorResumeNext(LeadCallback(ParserFunction(21), 5) as Func1<Throwable, Observable<Any?>>)
                                .map(LeadCallback(ParserFunction(20), 0))
                    }
                } else {
                    // A missing ad remote id throws at once, as does a non-numeric one in toLong.
                    val adId = model!!.adRemoteId
                        ?: throw IllegalArgumentException("Invalid ad id for sending lead or booking a visit")
                    val adIdLong = adId.toLong()
                    val messengerId = AnalyticsValues
                    val messengerId2: String? = null
                    val hashedPublicConversationId = messengerId.sourceFor(model.entryPoint) as String
                    var availableSlot: VisitRequest? = null
                    val visitType = model.visitType
                    if (visitType != null) {
                        // Ordinal 0 maps to "real" and 1 to "virtual"; any further constant throws
                        // NoWhenBranchMatchedException. Days and hours are converted to strings,
                        // and stay null when absent.
                        val enum_ = when (visitType.ordinal) {
                            0 -> "real"
                            1 -> "virtual"
                            else -> throw NoWhenBranchMatchedException()
                        }
                        availableSlot = VisitRequest(
                            enum_,
                            model.availableDays?.map(Any?::toString),
                            model.availableHours?.map(Any?::toString)
                        )
                    }
                    val user = model.user
                    val source = null
                    val callSource = null
                    val agencyId = model.agencyId
                    val projectId = model.projectId
                    val agencyLeadRequest = LeadRequest(
                        agencyId,
                        projectId,
                        messengerId2,
                        hashedPublicConversationId,
                        user,
                        source,
                        callSource,
                        availableSlot
                    )
                    val networkInstance2 = blockedUsersUseCase.preferences.remoteDataSource.api as AdApi
                    // A visit slot exists whenever the form has a visit type, and then a visit is
                    // booked; otherwise a plain lead is sent for the same ad id. An AD contact
                    // that carries a visit type therefore books a visit too.
                    val call = if (availableSlot != null) {
                        networkInstance2.bookVisit(adIdLong, agencyLeadRequest)
                    } else {
                        networkInstance2.sendLead(adIdLong, agencyLeadRequest)
                    }
                    // Errors are resumed through MultiAdsFunction 26, and results are mapped
                    // through ParserFunction 19.
                    sendLeadObservable = (call as Observable<Any?>)
                        .onErrorResumeNext(
                            ForwardingCallback(
                                MultiAdsFunction(26),
                                5
                            ) as Func1<Throwable, Observable<Any?>>
                        )
                        .map(
                            c_2(ParserFunction(19), 29)
                        )
                }
                val user = extra as User
                // The result callback captures the user from extra, the use case and the form
                // model.
                val onResult = LeadCallback(
                    MultiActionFunction(
                        user,
                        blockedUsersUseCase,
                        model,
                        6
                    ),
                    1
                )
                val noOp = Actions.empty<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>()
                // The observer hands each result to the callback as an action.
                val observer = TrackingDelegate(Action1<Any?> { onResult(it) }, noOp, noOp)
                (sendLeadObservable as Observable<Any?>).doOnEach(observer as Observer<Any?>)
            }

            else -> { val action = p1 as ZoneItem
                // A hidden polygon yields false without running the containment test, because &&
                // short-circuits.
                val polygon = action.polygon
                // Visibility is read from the map's polygon; the map service's failures come as
                // RuntimeRemoteException.
                val visible = polygon.isVisible
                // Point-in-polygon test (even-odd rule) along rhumb lines
                val contained = visible && run containment@{
                    // extra is the point to test. It and the zone's points are converted to Google
                    // LatLng before their angles are taken in radians.
                    val points = action.points()
                    val point = LatLngConverter.toGoogle(extra as MobileLatLng)
                    val vertices = points.map { LatLngConverter.toGoogle(it) }
                    val size = vertices.size
                    // A zone with no points contains nothing.
                    if (size == 0) {
                        return@containment false
                    }
                    val pointLat = Math.toRadians(point.latitude)
                    val pointLng = Math.toRadians(point.longitude)
                    // Each edge runs from the previous vertex to the current one. Starting from
                    // the last vertex closes the ring.
                    val last = vertices[size - 1]
                    var prevLat = Math.toRadians(last.latitude)
                    var prevLng = Math.toRadians(last.longitude)
                    var crossings = 0
                    for (vertex in vertices) {
                        var pointDeltaLng = pointLng - prevLng
                        // Longitude offsets are wrapped into [-π, π). An offset of 3.5 gives ((3.5
                        // + π) mod 2π + 2π) mod 2π − π ≈ −2.783, so an edge across the
                        // antimeridian is measured the short way round.
                        if (!(pointDeltaLng >= -3.141592653589793) || !(pointDeltaLng < 3.141592653589793)) {
                            pointDeltaLng = ((pointDeltaLng - -3.141592653589793) % 6.283185307179586 + 6.283185307179586) %
                                6.283185307179586 + -3.141592653589793
                        }
                        // The point lies on a vertex
                        if (pointLat == prevLat && pointDeltaLng == 0.0) {
                            return@containment true
                        }
                        val lat = Math.toRadians(vertex.latitude)
                        val lng = Math.toRadians(vertex.longitude)
                        var edgeDeltaLng = lng - prevLng
                        if (!(edgeDeltaLng >= -3.141592653589793) || !(edgeDeltaLng < 3.141592653589793)) {
                            edgeDeltaLng = ((edgeDeltaLng - -3.141592653589793) % 6.283185307179586 + 6.283185307179586) %
                                6.283185307179586 + -3.141592653589793
                        }
                        // An edge is considered only when the point's longitude offset falls in
                        // the edge's half-open span: 0 ≤ offset < span for eastward edges, span ≤
                        // offset < 0 for westward ones. Edges with zero span never count. Neither
                        // endpoint may touch a pole, and the edge must not span exactly −π.
                        if ((!(pointDeltaLng >= 0.0) || !(pointDeltaLng >= edgeDeltaLng)) &&
                            (!(pointDeltaLng < 0.0) || !(pointDeltaLng < edgeDeltaLng)) &&
                            !(pointLat <= -1.5707963267948966) &&
                            !(prevLat <= -1.5707963267948966) &&
                            !(lat <= -1.5707963267948966) &&
                            !(prevLat >= 1.5707963267948966) &&
                            !(lat >= 1.5707963267948966) &&
                            !(edgeDeltaLng <= -3.141592653589793)
                        ) {
                            val remainingLng = edgeDeltaLng - pointDeltaLng
                            // Latitude is interpolated linearly along the edge at the point's
                            // longitude, weighting each endpoint by the longitude remaining to the
                            // other.
                            val edgeLat = (lat * pointDeltaLng + prevLat * remainingLng) / edgeDeltaLng
                            // Only an edge south of the point counts. If both ends are in the
                            // northern hemisphere and the point is below the edge there, it never
                            // counts. If both ends are in the southern hemisphere and the point is
                            // at or above it, it always counts, as it does for a point at the
                            // north pole. Otherwise the Mercator y of the point, log(tan(lat/2 +
                            // π/4)), is compared with that of the endpoints interpolated along the
                            // rhumb line.
                            if (!(prevLat >= 0.0) || !(lat >= 0.0) || !(pointLat < edgeLat)) {
                                if ((!(prevLat <= 0.0) || !(lat <= 0.0) || !(pointLat >= edgeLat)) &&
                                    !(pointLat >= 1.5707963267948966)
                                ) {
                                    val pointMercator = Math.log(Math.tan(pointLat * 0.5 + 0.7853981633974483))
                                    val prevMercator = Math.log(Math.tan(prevLat * 0.5 + 0.7853981633974483)) * remainingLng
                                    if (pointMercator >= (Math.log(Math.tan(0.5 * lat + 0.7853981633974483)) * pointDeltaLng +
                                            prevMercator) / edgeDeltaLng
                                    ) {
                                        crossings++
                                    }
                                } else {
                                    crossings++
                                }
                            }
                        }
                        prevLng = lng
                        prevLat = lat
                    }
                    (crossings and 1) != 0
                }
                // Example: take a square with corners at latitudes 0 and 10 and longitudes 0 and
                // 10 degrees, and the point (5, 5). The edge at latitude 0 lies south of the point
                // and counts once. The edge at latitude 10 lies north and does not count. The two
                // meridian edges have zero span and are skipped. The total is 1, which is odd, so
                // the point is inside.
                contained
            }
        }
    }

}
