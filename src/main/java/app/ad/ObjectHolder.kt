/*
 * Adapts one untyped target object to many unrelated callback and data-source interfaces: most
 * members cast target to the one type they need and forward the call to it. That type may be a
 * fragment, a floating action button, a Parcel, a SheetDialog, SentryOptions or a Class. The only
 * shared state is the mutable target, so the holder must carry the object that the interface in
 * use expects, and a mismatched or null target fails at the first cast. The suspend data-source
 * calls do not read target; they pass the holder itself to top-level fetch and report functions on
 * the IO dispatcher and wrap the outcome in a DomainResult. The share model, stack frame, in-app
 * and text unit helpers are plain functions reached through the same holder.
 */
package app.ad

import actionbar.ToolbarActionBarImpl
import actions.OpenSavedSearch
import ad.detail.presenter2.AdDetailNoteResultInput
import ad.detail.presenter2.DetailSubAdResultInput
import ad.detail.presenter2.FeaturesSection
import ad.detail.presenter2.ItemType
import ad.detail.presenter2.StringTitle
import adlist.AdClickListener
import app.ads.repo.fetchAdList
import app.ads.repo.reportAdError
import obnevan.ObneVanFragment
import analytics.AnalyticsEvent
import android.os.Bundle
import android.os.Parcel
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import anim.FloatSpec
import anim.FloatSpecSource
import anim.FloatTween
import app.map.model.CityMetroUiModel
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.location.LocationResult
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import errors.ErrorMapper
import eventbus.EventSubscriber
import failures.MappedError
import fab.FabSize
import fbsdk.SdkConfig
import fbutil.GamingAction
import fbutil.UriHelper
import io.sentry.SentryOptions
import io.sentry.protocol.SentryStackFrame
import it.mivenia.android.ad.detail.domain.model.Section
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.ListenerNotifier
import locationupdates.LocationReceiver
import app.logging.AppLogger
import metro.CitySelectedEvent
import metro.model.CityMetroStation
import metrotracking.MetroCitySelected
import metrotracking.MetroStationSelected
import metroui.VelvaDexFragment
import metroui.MultiSelectMode
import numbers.NumberUtils
import app.ads.fetch.loadSubwayLines
import app.ads.model.AdRequestParams
import screen.ScreenCloser
import searchevents.SearchStatusEvent
import searches.SavedSearchAdapter
import searches.SavedSearchClickListener
import searches.SavedSearchesFragment
import selectable.SelectableItem
import selection.ItemSelectedListener
import sheet.SheetDialog
import sheet.SheetEdgeCallback
import source.DataSource
import kotlin.jvm.internal.DefaultConstructorMarker
import textunit.TextUnitMath
import textunit.UnitKinds
import toolbar.MenuItemClickListener
import user.tracking.EntryPoint
import viewcompat.InsetsListener
import viewcompat.WindowInsetsState

/**
 * target is read at call time, not captured, so reassigning it changes what every later cast and
 * forward acts on.
 */
class ObjectHolder(
    var target: Any?
) : FloatSpecSource,
    InsetsListener,
    FabSize,
    ScreenCloser,
    SavedSearchClickListener,
    ErrorMapper,
    DataSource,
    ListenerNotifier<LocationReceiver>,
    EventSubscriber,
    ObjectConstructor<Any>,
    ItemSelectedListener,
    AdClickListener,
    MenuItemClickListener {

    /**
     * The marker argument is ignored; this form only passes target on to the primary constructor.
     */
    constructor(target: Any?, tag: DefaultConstructorMarker?) : this(target)

    /**
     * Sets target to the dialog Uri from buildUri, so this holder carries a Uri rather than an
     * object the interface overrides can cast.
     */
    constructor(action: String, parameters: Bundle?) : this(
        target = buildUri(action, parameters)
    )

    /**
     * Leaves target null, so any override that casts target throws before it forwards anything.
     */
    constructor() : this(target = null)

    companion object {
        @JvmStatic
        fun createSection(
            kind: ItemType,
            section: Section,
        ): FeaturesSection? {
            // A section with no features gives null so callers can skip it; otherwise the features
            // keep their order and the title is wrapped in a StringTitle.
            return if (section.features.isNotEmpty()) FeaturesSection(
                kind,
                section.features,
                StringTitle(section.title),
                5,
            ) else null
        }

        // Null parameters become an empty Bundle. A gaming action gets authority "fb.gg" and path
        // "/dialog/" + action. Any other action goes to the dialog authority with the Graph API
        // version in front, e.g. "share" gives graphApiVersion() + "/dialog/share".
        private fun buildUri(action: String, parameters: Bundle?): Uri {
            val bundle = parameters ?: Bundle()
            // Membership is an exact string match against the value of every GamingAction.
            val gamingActions = GamingAction.values().map { it.value }
            return if (action in gamingActions) UriHelper.buildUri(
                String.format(
                    "%s", "fb.gg"
                ),
                "/dialog/" + action,
                bundle
            ) else UriHelper.buildUri(UriHelper.dialogAuthority(), SdkConfig.graphApiVersion() + "/dialog/" + action, bundle)
        }
    }

    override fun onItemSelected(item: SelectableItem): Boolean {
        // Refreshes the UI in expanded form before handling the item, whichever branch runs.
        val viewModel = (target as VelvaDexFragment).viewModel
        viewModel.refreshUi(expand = true)
        val data = item.data()
        val savedState = viewModel.savedState
        val tracker = viewModel.tracker
        // Only city and station items change state; any other data falls through to applySelection
        // alone.
        if (data is CityMetroUiModel) {
            tracker.track(MetroCitySelected)
            val city = item.data() as CityMetroUiModel
            viewModel.cityEvents.post(CitySelectedEvent(city.name))
            val state = viewModel.metroState.value
            val location = state.location
            // selectCity runs on the current location before the copy is made; a null location is
            // stored as null.
            location?.selectCity(city.id)
            savedState.d(state.copy(location = location), "METRO_STATE_MODEL_KEY")
        } else if (data is CityMetroStation) {
            val cityStation = item.data() as CityMetroStation
            // Only the first station of the item is used, and first() throws
            // NoSuchElementException when stations is empty.
            val station = cityStation.stations.first()
            // Tracking happens only when the station is being newly selected, so a click that
            // deselects it is not reported.
            if (!viewModel.selectedStations().contains(station)) {
                tracker.track(MetroStationSelected)
            }
            val city = cityStation.city
            if (!viewModel.selectedStations().contains(station)) {
                // A click toggles the station: an unselected one is added, in multi-select form
                // when the current mode is MultiSelectMode, and a selected one is removed.
                viewModel.addStation(station, viewModel.currentMode() is MultiSelectMode)
            } else {
                viewModel.removeStation(station)
            }
            // The metro state is read after the toggle, not before it.
            val state = viewModel.metroState.value
            val location = state.location
            if (location != null) {
                // updateLocation receives the location before selectCity is applied to it.
                viewModel.updateLocation(location)
                location.selectCity(city.id)
            }
            savedState.d(state.copy(location = location), "METRO_STATE_MODEL_KEY")
        }
        // Both branches end by reapplying the view model's current selection, and the method
        // returns true for every item.
        viewModel.applySelection(viewModel.selection())
        return true
    }

    override fun getHeight(): Int {
        // This is the raw measured height, so it only means something after the button has been
        // measured.
        return (target as ExtendedScrollFloatingActionButton).measuredHeight
    }

    override fun getWidth(): Int {
        val button = target as ExtendedScrollFloatingActionButton
        // Collapsed padding is removed from both sides and the start and end padding are added
        // back; e.g. measuredWidth 200, collapsedPadding 16, startPadding 12 and endPadding 20
        // give 200 - 32 + 12 + 20 = 200.
        return button.measuredWidth - button.collapsedPadding * 2 + button.startPadding + button.endPadding
    }

    override fun map(input: Any?): Any? {
        // input must be a Throwable, or the cast fails; the target mapper's result is wrapped in
        // MappedError.
        val error = input as Throwable
        return MappedError((target as ErrorMapper).map(error))
    }

    /**
     * Nothing happens when the fragment is detached and activity is null.
     */
    override fun close() {
        (target as ObneVanFragment).activity?.finish()
    }

    /**
     * writeByte and writeFloat need target to be a Parcel; writeTextUnit calls them in that order.
     */
    fun writeByte(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    /**
     * Each insets pass replaces the edge callback: the old one is removed from the sheet behavior
     * before a new one is built from the latest insets, so callbacks do not pile up. The insets
     * are returned unchanged.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val dialog = target as SheetDialog
        val callback = dialog.edgeCallback
        if (callback != null) {
            dialog.behavior.removeCallback(callback)
        }
        val newCallback = SheetEdgeCallback(dialog.sheetView, insets)
        dialog.edgeCallback = newCallback
        // The new callback is attached to the dialog window before it is registered with the
        // behavior.
        newCallback.attachWindow(dialog.window)
        dialog.behavior.addCallback(dialog.edgeCallback)
        return insets
    }

    // Writes the unit type as a byte (0, 1 or 2), followed by the value when the type is not 0.
    fun writeTextUnit(unit: Long) {
        val type = TextUnitMath.type(unit)
        var code = 0
        if (!UnitKinds.same(type, 0L)) {
            if (UnitKinds.same(type, 4294967296L)) {
                code = 1
            } else if (UnitKinds.same(type, 8589934592L)) {
                code = 2
            }
        }
        writeByte(code.toByte())
        // The type is read from unit again; the float follows only when that type is not 0, so
        // type 0 is written as a single byte.
        if (!UnitKinds.same(TextUnitMath.type(unit), 0L)) {
            writeFloat(TextUnitMath.value(unit))
        }
    }

    override fun get(index: Int): FloatSpec {
        // target must be an ArrayList of FloatTween; an index out of range throws from the list.
        return (target as ArrayList<*>)[index] as FloatTween
    }

    override fun getPaddingEnd(): Int {
        // This is the same end padding that getWidth adds.
        return (target as ExtendedScrollFloatingActionButton).endPadding
    }

    override fun notifyListener(listener: LocationReceiver) {
        // Delivers the held LocationResult to the given receiver, so target must be that result.
        listener.onResult(target as LocationResult)
    }

    /**
     * fetchAdList runs on the IO dispatcher with this holder as its argument, and the list it
     * returns is wrapped in SuccessResult.
     */
    override suspend fun fetchErrorTypes(): DomainResult = try {
        AppLogger.debug("AdErrorNetworkDataSource", "Fetching error types")
        val list = withContext(Dispatchers.IO) {
            fetchAdList(this@ObjectHolder)
        }
        SuccessResult(list)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    /**
     * Opens the detail screen through the fragment's detailLauncher, with null as the third input
     * argument and null as the second launch argument.
     */
    override fun onAdClick(ad: Ad, position: Int?, entryPoint: EntryPoint) {
        (target as ObneVanFragment).detailLauncher.launch(
            AdDetailNoteResultInput(ad, position, null, entryPoint), null
        )
    }

    override fun onItemClick(position: Int) {
        val adapter = target as SavedSearchAdapter
        // items[position] throws for an out-of-range position, and it is read before the listener
        // check.
        val item = adapter.items[position]
        val listener = adapter.listener
        // With no listener attached, the click does nothing.
        if (listener != null) {
            val viewModel = (listener.fragment as SavedSearchesFragment).viewModel
            val search = item.search
            // use closes the session even if update throws; a null search opens and closes a
            // session without any update.
            viewModel.searchRepository.openSession().use { session ->
                if (search != null) {
                    session.update(search, search.syncData)
                }
            }
            if (search != null) {
                val status = search.status
                // Only a status of exactly 4 is tracked; a null status is skipped.
                if (status != null && status == 4) {
                    viewModel.tracker.track(SearchStatusEvent)
                }
            }
            // The open action is sent for every item once a listener exists, whether or not search
            // is null.
            viewModel.onAction(OpenSavedSearch(item))
        }
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // Ignores target and returns new wrap-content layout params on each call.
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Suppress("UNCHECKED_CAST")
    fun getShareModel(detail: AdDetail, adId: String): LinkedHashMap<String, Any?> {
        // The check is on the raw properties, but every read below goes through propertiesMap.
        if (detail.properties == null) {
            AppLogger.error(
                "AdShareRuntimeEnvironment",
                "Unable to retrieve ad share model. Ad detail properties are null",
                null
            )
            throw IllegalArgumentException("Unable to retrieve ad share model. Ad detail properties are null")
        }
        // units is null when the key is missing or is not a map, which sends the lookup straight
        // to the fallback; each unit value must be a map holding a webservices_query map, or the
        // cast fails during the search, and the aid is compared as text.
        val units = detail.propertiesMap["dettaglioImmobili"] as? Map<String, Any?>
        // Picks the unit whose query id matches, falling back to the whole ad.
        val selected = units?.values?.firstOrNull {
            ((it as MutableMap<String, Any?>)["webservices_query"] as MutableMap<String, Any?>)["aid"].toString() == adId
        } ?: detail.propertiesMap
        val properties = selected as MutableMap<String, Any?>
        val result = LinkedHashMap<String, Any?>()
        // Title and url are added only when non-empty, so those keys may be absent; image is
        // always set.
        val title = properties["tipologia"] as? String
        if (!title.isNullOrEmpty()) {
            result["title"] = title
        }
        val url = properties["site_url"] as? String
        if (!url.isNullOrEmpty()) {
            result["url"] = url
        }
        val images = properties["immagini"] as? Map<String, Any?>
        // Only the image under key "1" is used, and an empty string stands in when there are no
        // images.
        val image = if (images.isNullOrEmpty()) "" else (images["1"] as String?) ?: ""
        result["image"] = image
        val formatter = target as I1_2
        val currencySymbol = formatter.l()["currency_symbol"] as String?
        val measureArea = formatter.l()["measure_area"] as String?
        val count = NumberUtils.parseInt(properties["count_immobili"]?.toString())
        val priceLabel = properties["prezzo_label"]
        val price = properties["prezzo"]
        // A non-empty price label wins over the raw price, and the raw price gets the currency
        // symbol before its formatted value; with neither, priceText is empty.
        val priceText = if (priceLabel != null && priceLabel.toString().isNotEmpty()) {
            priceLabel.toString()
        } else if (price != null && price.toString().isNotEmpty()) {
            currencySymbol + formatter.k(price.toString())["formatted"]
        } else {
            ""
        }
        var subtitle = if (priceText.isNotEmpty()) {
            // E.g. priceText "100" with count 1 stays "100", while count 3 puts the prefix text
            // and a space before it.
            if (count > 1) "${formatter.m(2131953256)} $priceText" else priceText
        } else {
            ""
        }
        var surfaceText = ""
        val surface = properties["surface"]
        if (surface != null && surface.toString().isNotEmpty()) {
            // The area unit follows the formatted surface directly, with no space between them.
            surfaceText = "${formatter.k(surface.toString())["formatted"]}$measureArea"
        }
        if (surfaceText.isNotEmpty()) {
            if (count > 1) {
                surfaceText = "${formatter.m(2131953256)} $surfaceText"
            }
            // The middle-dot separator is added only when both parts exist; e.g. price "P" and
            // surface "S" give "P · S", and surface alone gives "S".
            if (subtitle.isNotEmpty()) {
                subtitle = "$subtitle \u00b7 "
            }
            subtitle += surfaceText
        }
        // subtitle is always set, even when it is empty.
        result["subtitle"] = subtitle
        // The title and subtitle are joined with the same separator; with no title, only the
        // subtitle is used.
        result["full_title"] = if (result["title"] != null) "${result["title"]} \u00b7 ${result["subtitle"]}" else subtitle
        return result
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedScrollFloatingActionButton).startPadding
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The click goes to the wrapped window callback's onMenuItemSelected with 0 as its first
        // argument, and that call's result is returned.
        return (target as ToolbarActionBarImpl).windowCallback.wrapped.onMenuItemSelected(0, item)
    }

    override fun onSubAdClick(subAd: Ad) {
        val index: Int? = 0
        (target as ObneVanFragment).externalLauncher.launch(
            DetailSubAdResultInput(subAd, index, EntryPoint.ObneVan), null
        )
    }

    /**
     * loadSubwayLines runs on the IO dispatcher; cancellation is rethrown and any other failure is
     * returned as ErrorResult, as in fetchErrorTypes.
     */
    suspend fun fetchList() = try {
        val list = withContext(Dispatchers.IO) {
            loadSubwayLines(this@ObjectHolder)
        }
        SuccessResult(list)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    fun getStackFrames(elements: Array<StackTraceElement?>?, includeSentryFrames: Boolean): ArrayList<SentryStackFrame>? {
        // Null or empty input returns null, not an empty list.
        if (elements != null && elements.isNotEmpty()) {
            val frames = ArrayList<SentryStackFrame>()
            for (element in elements) {
                if (element != null) {
                    val className = element.className
                    // Frames from io.sentry. are dropped unless includeSentryFrames is set, but
                    // those under io.sentry.samples. and io.sentry.mobile. are always kept.
                    if (includeSentryFrames || !className.startsWith("io.sentry.") || className.startsWith("io.sentry.samples.")
                        || className.startsWith("io.sentry.mobile.")
                    ) {
                        val frame = SentryStackFrame()
                        // isInApp gives null when no include or exclude prefix matches, and that
                        // null is passed on as is.
                        frame.setInApp(isInApp(className))
                        frame.setModule(className)
                        frame.setFunction(element.methodName)
                        frame.setFilename(element.fileName)
                        // StackTraceElement reports an unknown line with a negative number, so
                        // such frames get no line set.
                        if (element.lineNumber >= 0) {
                            frame.setLineno(element.lineNumber)
                        }
                        frame.setNative(element.isNativeMethod)
                        frames.add(frame)
                        // At most 100 frames are kept.
                        if (frames.size >= 100) {
                            break
                        }
                    }
                }
            }
            // The 100-frame cap counts from the innermost call, so reversing puts the outermost of
            // the kept frames first.
            frames.reverse()
            return frames
        }
        return null
    }

    override fun construct(): Any {
        // target must be the Class to instantiate; the allocator creates the object without
        // running a constructor, so field initializers do not run.
        val type = target as Class<Any>
        try {
            return UnsafeAllocator.INSTANCE.newInstance(type)
        } catch (e: Exception) {
            // Any allocation failure is rethrown as a RuntimeException that names the type, with
            // the cause attached.
            throw RuntimeException(
                "Unable to create instance of " + type +
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    fun isInApp(className: String?): Boolean? {
        // A null or empty class name counts as in-app.
        if (className == null || className.isEmpty()) {
            return true
        }
        // Includes are checked before excludes, so a class matching both counts as in-app, and the
        // first matching prefix decides.
        for (`package` in (target as SentryOptions).getInAppIncludes()) {
            if (className.startsWith(`package`)) {
                return true
            }
        }
        for (`package` in (target as SentryOptions).getInAppExcludes()) {
            if (className.startsWith(`package`)) {
                return false
            }
        }
        // null means neither list matched.
        return null
    }

    override fun onEvent(event: AnalyticsEvent) {
    }

    /**
     * reportAdError runs on the IO dispatcher and success carries Unit; failures follow the same
     * cancellation and ErrorResult rules as the other suspend calls.
     */
    suspend fun reportError(report: AdRequestParams) = try {
        AppLogger.debug("AdErrorNetworkDataSource", "Report error")
        withContext(Dispatchers.IO) {
            reportAdError(report, this@ObjectHolder)
        }
        SuccessResult(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }
}
