/*
 * Holds a contact presenter whose four untyped var slots and three untyped vals get different
 * objects depending on the constructor, and each method casts the slot it reads back to the type
 * it needs. One constructor takes a view, a repository and a listener, and the eight-argument one
 * takes the ad services. The Context one sets up a panel window. callAdvertiser chooses between
 * the ad case and the agency case, and startCall then replaces the running ActionFactory in
 * currentCall before it executes the new one. The fetch methods wrap each service result in
 * SuccessResult or ErrorResult.
 */
package app.advertiser.call

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.View
import android.widget.TextView
import app.ads.analytics.AdGenericEvent
import app.contact.CallAdvertiserContract
import app.contact.PhoneActions
import app.events2.TaskListener
import app.tracking.TrackingDelegate
import app.auth.callbacks.ResultObserver
import ad.api.AdApi
import ad.api.AdDetailApi
import ad.data.model.SearchResultsData
import com.google.gson.Gson
import config.AppConfig
import model.GeocodingModel as CallParams
import fragment.FragmentPlaceholder
import helper.ContextHelper
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.R
import it.mivenia.android.ad.UnavailableAdException
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search
import app.logging.AppLogger
import contact.ActionFactory
import user.tracking.AdSearchListener
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint
import events.AdvertiserInfo
import events.PickerType
import app.common.util.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import kotlin.io.use

class CallAdvertiserPresenter : CallAdvertiserContract {


    /**
     * Holds the window layout params, the tracking delegate, or, once startCall has run, the
     * ActionFactory of the running call.
     */
    @JvmField
    var currentCall: Any? = null
    /**
     * Holds a Rect, the validator argument, or the Ad that callAdvertiser reads.
     */
    @JvmField
    var ad: Any? = null
    /**
     * Holds an IntArray(2), the FragmentPlaceholder, or the String that callAdvertiser reads as
     * the agency id.
     */
    @JvmField
    var agencyId: Any? = null
    /**
     * Also backs entryPoint, so it holds whichever of an IntArray, a ContextHelper or an
     * EntryPoint was stored last.
     */
    @JvmField
    var agencyType: Any? = null

    /** The entry point that the presenter's contacts are tracked from: kept in [agencyType]. */
    var entryPoint: EntryPoint?
        get() = agencyType as EntryPoint?
        set(value) {
            // Writing here overwrites whatever the constructor stored in agencyType.
            agencyType = value
        }
    @JvmField
    val listener: Any?
    @JvmField
    val adRepository: Any?
    @JvmField
    val view: Any?



    constructor(view: PhoneActions, adRepository: TaskListener, listener: AdSearchListener) {
        // This constructor leaves all four var slots null, so callAdvertiser only logs a warning
        // until ad or agencyId is set.
        this.view = view
        this.adRepository = adRepository
        this.listener = listener
    }

    constructor(
        adDetailRepository: AdDetailApi,
        adRepository: AdApi,
        resultObserver: Gson,
        trackingDelegate: TrackingDelegate,
        validator: c_2,
        shouldTrackTriggered: FragmentPlaceholder,
        shouldHandleError: ContextHelper,
       appConfig: AppConfig
    ) {
        // The getters below read these slots back as the services they were built from.
        view=adDetailRepository
        this.adRepository=adRepository
        listener=resultObserver
        currentCall=trackingDelegate

        ad=validator
        agencyId=shouldTrackTriggered
        agencyType=shouldHandleError

    }

    constructor(context: Context) {
        // The same params object goes into currentCall before it is configured, so the settings
        // below are seen through that slot.
        val params = WindowManager.LayoutParams()
        currentCall = params
        ad = Rect()
        agencyId = IntArray(2)
        agencyType = IntArray(2)
        view = context
        // The layout is inflated with no parent, so its root gets no layout params from a parent.
        adRepository = LayoutInflater.from(context).inflate(2131558427, null)
        // listener keeps the phone number TextView from the view inflated just above.
        listener = (adRepository as View).findViewById<TextView>(R.id.phoneNumber)
        // Panel window that wraps its content, is translucent and takes neither focus nor touches
        params.setTitle(CallAdvertiserPresenter::class.java.simpleName)
        params.packageName = context.packageName
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.format = PixelFormat.TRANSLUCENT
        params.windowAnimations = 2132017156
        params.flags = 24
    }

    /**
     * getBodyOrThrow throws when there is no usable body, and the catch below turns that into
     * ErrorResult.
     */
    suspend fun fetchAd(params: Map<String, String?>): DomainResult = try {
        val response = (adRepository as AdApi).getSearchResults(params)
        val searResparsed: SearchResultsData = NetworkUtils.getBodyOrThrow(response)
        SuccessResult(searResparsed)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    suspend fun fetchAdFromDispatcher(): DomainResult = try {
        // The load runs on the IO dispatcher, and the caller resumes on its own dispatcher.
        val data: SearchResultsData = withContext(Dispatchers.IO) {
            (view as AdDetailApi).loadSearchResults()
        }
        SuccessResult(data)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    suspend fun searchAds(
        search: Search,
        offset: Int,
        isFirstPage: Boolean,
        domain: List<*> ): DomainResult = try {
        // use closes the fetcher after the block, even when the request throws.
        val searchResultsParsed: SearchResultsData = (currentCall as TrackingDelegate).createFetcher().use { fetcher ->
            @Suppress("UNCHECKED_CAST")
            val params = fetcher.buildSearchParams(search, offset, isFirstPage, domain as List<String>)
            val response = (adRepository as AdApi).getSearchResults(params)
            NetworkUtils.getBodyOrThrow(response)
        }
        SuccessResult(searchResultsParsed)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    /**
     * Without deferral it dials and tracks ShowNumber. With deferral it tracks a Detail/Clicked
     * event labelled from the key, for example key 2 gives "Phone-2", and then calls.
     */
    fun trackPhoneClick(phone: Phone, isDeferred: Boolean) {

        with(AnalyticsManager) {
            with(view as PhoneActions) {
                if (!isDeferred) {
                    dial(phone.number)
                    track(PickerType.ShowNumber)
                } else {
                    val label = String.format("Phone-%s", phone.key)
                    track(AdGenericEvent("Detail", "Clicked", label))
                    call(phone.number)
                }
            }
        }
    }


    /**
     * When no call was started, currentCall is null and this does nothing. The slot is not
     * cleared, so a later startCall disposes the same call again.
     */
    fun cancelCall() {
        (currentCall as ActionFactory?)?.disposeSubscription()
    }

    /**
     * An ad wins over an agency. The agency case needs both agencyId and keepContactData.
     */
    override fun callAdvertiser(phone: Phone, isDeferred: Boolean, keepContactData: AdvertiserInfo?) {
        val ad = this.ad as Ad?
        val agencyId = this.agencyId as String?
        val listener = this.listener as AdSearchListener?
        when {
            ad != null -> {

                startCall(phone, ad = ad)

                if (isDeferred)
                    // In the deferred case listener must be non-null, or the !! throws after the
                    // call has already started.
                    listener!!.onAdRemoved(ad)

                trackPhoneClick(phone, isDeferred)
            }
            agencyId != null && keepContactData != null -> {

                // The entry point is set before the call so that tracking done later reads it.
                agencyType = EntryPoint.ObneVan

                startCall(phone, agencyId = agencyId, agencyMainCallData = keepContactData)

                if (isDeferred)
                    listener!!.onAdRemoved(null)

                trackPhoneClick(phone, isDeferred)
            }
            else -> AppLogger.warn(
                "CallAdvertiserPresenter",
                "Both ad and agencyId are null. Invalid state"
            )
        }
    }

    fun startCall(
        phone: Phone,
        ad: Ad? = null,
        agencyId: String? = null,
        agencyMainCallData: AdvertiserInfo? = null
    ) {

        // The call is about the ad, named by the server's number of the listing (its agency's id is
        // not the ad's). Without an ad, id is null and only agencyId identifies the call.
        val id = ad?.let {
            // The listing id is preferred. The ad's own id is used only when listingId is null.
            it.listingId ?: it.id
        }

        val rty = ad?.parameters?.get("rty") as String?

        val params = CallParams(agencyId, id, rty, phone.number)
        (currentCall as ActionFactory?)?.disposeSubscription()

        // The previous call's subscription was disposed just above, so only this new call keeps
        // running in currentCall.
        val call = ActionFactory(6, adRepository as TaskListener, params)
        currentCall = call
        // The observer gets this presenter along with the ad and contact data, so its result can
        // come back to the case that started it.
        call.execute(ResultObserver(this, ad, agencyMainCallData, 4))
    }

    // The services of the ads, as the ads repository reads them when this presenter was built
    // with its services (the eight-argument constructor).

    /** The services of the user's own ads and of the results an ad detail pages through. */
    val adUserApi: AdDetailApi get() = view as AdDetailApi

    /** The services of searches and ad details. */
    val api: AdApi get() = adRepository as AdApi

    /** Opens the search sessions whose parameters the searches send. */
    val sessionFactory: TrackingDelegate get() = currentCall as TrackingDelegate

    /** Gives the session token that the services of the user's ads need. */
    val tokenProvider: FragmentPlaceholder get() = agencyId as FragmentPlaceholder

    /**
     * Reads the ContextHelper from the eight-argument constructor. Once callAdvertiser's agency
     * case has run, that slot holds an EntryPoint instead.
     */
    val contextHolder: ContextHelper get() = agencyType as ContextHelper

    /** Holds the JSON parser and the configuration that the ads of the services are read with. */
    val jsonParserHolder: c_2 get() = ad as c_2

    /** The results that the ad detail pages through; see [fetchAdFromDispatcher]. */
    suspend fun fetchAd2(): DomainResult = fetchAdFromDispatcher()

    companion object {

        // Codes 403 and 404 map to UnavailableAdException. Any other code gives a plain Throwable,
        // for example code 500 with params {q=x} and no message gives "Error retrieving ad with
        // params {q=x}".
        @JvmStatic
        fun toAdError(
            code: Int,
            adId: String?,
            message: String?,
            params: Map<String, String>?
        ): Throwable {

            return if (code == 403 || code == 404) {
                UnavailableAdException("Ad with id $adId is not available")
            } else {
                Throwable("Error retrieving ad with params $params${if (message != null) " - $message" else ""}")
            }
        }
    }

}
