/*
 * Routes thirty kinds of callback through one Function1: the kind set at construction picks a
 * branch, and that branch casts the stored target and the incoming argument to the types it needs.
 * Some branches forward an event to the target, such as a click, a scale change, a location
 * result, a back press or an error. Others handle a login or registration result. Many act as view
 * model factories: they take a SavedStateHandle, copy fragment or activity arguments into it, and
 * build the view model with its collaborators. Kind 1 wraps a new instance of kind 2 inside the
 * Single it returns, so kind 2 runs after a successful registration. Only target and kind persist
 * between calls, so the same instance gives the same branch every time.
 */
package app.account

import ad.detail.presenter.AgencyMapFragment
import ad.detail.presenter.AgencyMapViewModel
import tracking.SearchEvent
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.ApiFactory
import adapters.SuggestionAdapter
import app.search.ui.BackPressCallback
import androidx.core.os.BundleCompat
import app.coroutines.NoteFragment
import app.coroutines.NoteViewModel
import app.usecase.SearchCountUseCase
import ads.MultiTypeHolder
import callbacks.ImageLoadListener
import com.google.android.gms.internal.measurement.I1_2
import com.google.gson.GsonBuilder
import app.map.search2.RemoteConfigProvider
import app.map.search2.DelegatingHelper
import contact.ContactAgencyFragment
import contact.ContactAgencyViewModel
import contact.ContactArguments
import cookies.CookieStores
import coroutines.CoroutineLauncher
import features.FeatureTableAdapter as CoworkingAdapter
import deeplink.DeeplinkViewModel
import coroutines.CoroutineDispatchers as DispatcherProvider
import user.tracking.EntryPoint
import app.settings.SettingHolder
import app.util5.ObjectHolder
import errors.ErrorPresenter
import ad.detail.ui.KeyFeaturesFragment
import ad.detail.ui.KeyFeaturesViewModel
import filters.FilterItem
import flags.Defaults
import flags.FlagKey
import filter2.UriFilter
import functions.FunctionAdapter
import com.google.android.gms.location.LocationServices
import od.TokenExpirationChecker as ClientHolder
import app.geo.GeographicUtil
import imagerequest.ImageRequestBuilder
import injection.AccountInjection
import app.settings.SearchSettings
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.bookvisit.presentation.BookVisitActivity
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesGroup
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import it.mivenia.android.domain.AppComponents
import it.mivenia.android.domain.RuntimeEnvironmentCollectionTypeAdapterFactory
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.LocalitySearchesView
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.profile.data.UserNotRegisteredError
import it.mivenia.android.property.valuation.presentation.WebViewPropertyValuationListActivity
import it.mivenia.android.widget.GalleryCounterView
import it.mivenia.android.widget.ListingViewMap
import it.mivenia.android.widget.OverFlowLayout
import it.mivenia.android.widget.TouchImageView
import java.util.Locale
import kotlin.Triple
import app.listing.ListingCarousel
import app.common.util.LocaleHelper as AppLanguage
import app.common.util.ContextHolder
import app.common.util.CountryCodes as CountryInfo
import app.search.suggestions.SuggestionLoader
import app.search.suggestions.SearchTypeFilter
import app.search.suggestions.LocalitySearchRepository
import locality.FragmentSearchListener
import app.locality.search.SearchModeFragment
import app.locality.search.SearchModeViewModel
import app.locality.search.LocalitySearchFragment
import app.locality.search.LocalitySearchArgs as LocalitySearchParams
import app.locality.search.LocalitySearchViewModel
import locality.SaveRecentSearchTask
import app.locality.search.SelectLocalityViewModel
import app.main.events.SelectZone as AreaSelected
import app.main.events.ValidatedLocationSelectedState as LocationSelected
import app.main.events.SelectMetroStation as MetroSelected
import location.LocationModule
import com.google.android.gms.location.LocationResult
import app.text.SocialLoginRequest
import mapping.LoginMappers
import media.MediaProviders
import app.search.repository.SearchRepositoryHolder
import monitoring.ErrorReporting
import requests.IntentRequest as IntentDestination
import app.metro3.MixedDataHolder
import outcome.ProfileData
import repository.register
import outcome.RegistrationOutcome
import position.LocationTracker
import picker.PickerFragment
import picker.PickerViewModel
import picker.PickerViewModel2
import picker.SecondaryPickerFragment
import profiledata.Profiles
import providers.Providers
import rx.Single
import java.util.concurrent.Flow.Subscription
import registration.RegistrationRequest
import app.support2.SharedHelper
import reporting.ReportingClient
import app.tracking.TrackingDelegate
import app.metro2.MetroMapper
import locality.suggestion.SuggestionMapper as LocalityMapper
import app.search.SearchesListFragment
import app.search.SearchesViewModel as SearchListViewModel
import app.registration.RegistrationFragment as SignupFragment
import app.registration.RegistrationViewModel as SignupViewModel
import app.auth.social.SocialUser
import app.device.PhoneActionsImpl
import suggestions.SuggestionItem
import app.data.adapter.DataSourceHolder
import app.data.adapter.ZoneListTask
import tasks.TaskRunner
import text.Strings
import tracking.SourceId
import trackers.Trackers
import metadata.ItemStyle
import app.auth.model.AuthResponse
import app.account.BackPressRegistry as SocialLoginHandler
import app.account.LoginUseCase
import utils.AppUtils

/**
 * Both fields are fixed at construction. The type that target must have depends entirely on kind,
 * so a mismatched pair fails at the first cast inside invoke.
 */
class SwitchLambda(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Some branches only cause side effects and return Unit. Others return a new value, such as a
     * view model, a Single, a RegistrationOutcome or a FilterItem. The caller must treat the
     * result to match the kind it chose.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Runs when a login succeeds. A complete profile may change the app language, and an
            // incomplete one is reported to the listener.
            0 ->
                run {
                    p1 as AuthResponse
                    target as LoginUseCase
                    if (p1.isProfileComplete()) {
                        // Maps the country to a language code, for example "ES" gives "es". "IT"
                        // and every other country give Italian, so the result is never empty.
                        val localeString =
                            when (CountryInfo.countryCode()) {
                                "IT" -> Locale.ITALY.language
                                "ES" -> Locale("es").language
                                else -> Locale.ITALY.language
                            }
                        val languageStore = target.languageStore
                        // The comparison ignores case. The store and the listener are touched only
                        // when the language really differs, so repeated complete profiles do not
                        // update the language again.
                        if (!AppLanguage.getSelectedLanguage().equals(localeString, ignoreCase = true)) {
                            // The store is written before the profile is updated, so both end up
                            // holding the same code.
                            languageStore.save(localeString)
                            target.userProfile.updateLanguage(localeString)
                        }
                    } else {
                        // An incomplete profile is reported to the login's listener, and the
                        // language is left alone.
                        target.tracker.listener.onIncompleteProfile(null)
                    }
                    Unit
                }

            // Runs when a social login fails, and returns a Single in every path so the caller can
            // keep chaining.
            1 ->
                run {
                    p1 as Throwable

                    target as SocialLoginHandler
                    if (target.registerOnMissingUser && p1 is UserNotRegisteredError) {
                        val loginResult = target.loginResult as SocialLoginRequest
                        val socialUser = loginResult.user
                        // Register automatically only when the social account supplied every required field
                        if (Strings.hasText(socialUser.userId) && Strings.hasText(socialUser.mail) && Strings.hasText(socialUser.token)) {
                            val mappedParameter = LoginMappers.toRegistrationRequest(loginResult)
                            // The registration response is mapped by a kind 2 instance whose
                            // target is this same request, so the outcome carries the social user
                            // of the request that was sent.
                            return@run (target.accountRepository as TrackingDelegate).register(mappedParameter)
                                .map(FunctionAdapter(SwitchLambda(mappedParameter, 2), 10))
                        }
                    }
                    // Re-emits the original error, so subscribers see the same throwable the login
                    // produced.
                    Single.error<Any?>(p1)
                }

            2 ->
                run {
                    p1 as AuthResponse

                    val socialUser = (target as RegistrationRequest).socialUser
                    // A request with no social user gets Profiles.EMPTY, so ProfileData is always
                    // built from a non-null profile.
                    val profile = socialUser ?: Profiles.EMPTY
                    RegistrationOutcome(p1, ProfileData(profile))
                }

            // Runs a script in the target WebView. A null script or a null WebView does nothing,
            // and passing null as the callback drops the script's result.
            3 ->
                run {
                    val script = p1 as String?
                    if (script != null) {
                        (target as WebView?)?.evaluateJavascript(script, null)
                    }
                    Unit
                }

            // Page-change callback for the listing gallery, where p1 is the index of the page now
            // shown.
            4 ->
                run {
                    p1 as Int

                    target as ListingViewMap
                    val realPositionIndex = p1
                    (target.binding.galleryCounter as GalleryCounterView).setCurrent(realPositionIndex)
                    // The index is written to the counter view first and then stored as
                    // currentPosition, so the two always agree after this branch.
                    target.currentPosition = realPositionIndex

                    val listener = target.listener
                    if (listener != null) {
                        val mapListener = listener as ListingCarousel
                        // Looks up where the carousel itself sits. If positionOf gives null, or no
                        // item exists at that position, onItemShown is not called, although the
                        // counter has already been updated.
                        val adapterPosition = Factories.positionOf(mapListener)
                        if (adapterPosition != null) {
                            val adapter = mapListener.adapter
                            val selectedImage = adapter.itemAt(adapterPosition.toInt())
                            if (selectedImage != null) {
                                // onItemShown receives the carousel's item together with the
                                // gallery page index, for example item 4 and page 2.
                                adapter.onItemShown.invoke(selectedImage, p1)
                            }
                        }
                    }
                    Unit
                }

            5 ->
                run {
                    p1 as View
                    // Returns whatever onChildClick returns instead of Unit, so the caller gets
                    // that value back.
                    OverFlowLayout.onChildClick(target as OverFlowLayout, p1)
                }

            6 ->
                run {
                    // The scale listener is optional. When none is set, the new scale is ignored.
                    p1 as Float
                    (target as TouchImageView).onScaleImageListener?.invoke(p1)
                    Unit
                }

            7 ->
                run {
                    p1 as SavedStateHandle
                    val fragment = target as KeyFeaturesFragment
                    val groups =
                        BundleCompat.getParcelableArrayList(
                            fragment.requireArguments(),
                            "arg_key_features_groups",
                            KeyFeaturesGroup::class.java,
                        ) ?: throw UnsupportedOperationException("No groups specified")
                    val featureTags = fragment.arguments?.getStringArrayList("arg_feature_tags")
                    KeyFeaturesViewModel(groups, featureTags)
                }

            // Forwards the exception to the presenter, which shows it, and returns Unit.
            8 ->
                run {
                    p1 as Exception
                    (target as ErrorPresenter).showError(p1)
                    Unit
                }

            // View model factory for the agency map. It stores the ad and the agency location in
            // the handle first, then builds the tracking, client and API collaborators.
            9 ->
                run {
                    p1 as SavedStateHandle
                    target as AgencyMapFragment
                    // Both values are passed to p1 before p1 is handed to AgencyMapViewModel.
                    p1["PAGE_AD"] = target.getPagedAd()
                    p1["AGENCY_LOCATION"] = target.getAgencyLocation()

                    val json = DispatcherProvider()
                    val context = target.requireContext()
                    AppComponents.modules().trackingModule()
                    val tracking = PhoneActionsImpl(target.requireContext(), false)
                    val launchIntent = android.support.v4.media.session.a_2.G()
                    val sync = ClientHolder()
                    sync.client = launchIntent
                    val apiClassProvider = ApiFactory.createClient(context, json)
                    val adVariation = SharedHelper(apiClassProvider, json)

                    // The handle passed here already holds PAGE_AD and AGENCY_LOCATION, so the
                    // view model can read them at construction.
                    AgencyMapViewModel(tracking, sync, adVariation, p1)
                }

            // View model factory for deeplinks. The URI and all collaborators come from the
            // activity and AppComponents.
            10 ->
                run {
                    p1 as SavedStateHandle

                    val activity = target as DeeplinkActivity
                    // A deeplink activity with no data string still gets a non-null uri, because
                    // the empty string stands in for it.
                    val uri = activity.intent.dataString ?: ""
                    val languageProvider = AccountInjection.sessionStore(activity)
                    // When the flag has no stored value, or is not a UriFilter, Defaults.VALUE is
                    // used. The cast at this line also fails if a non-null value has some other
                    // type.
                    val flagValue = AppComponents.provider.flagValues[FlagKey.DEEPLINK] as UriFilter?
                    val deeplinkFlag = flagValue ?: Defaults.VALUE
                    AppComponents.provider
                    val client = ObjectHolder(uri, Trackers.create(activity))
                    AppComponents.deviceInfo()
                    val runtimeProvider = DelegatingHelper(activity)
                    val versionInfoProvider = AppComponents.config()
                    val cookieProvider =
                        TrackingDelegate(
                            CookieStores.wrap(CookieStores.defaultStore()),
                            languageProvider,
                            DispatcherProvider(),
                        )
                    val network = Factories.reportingClient(activity)
                    val clientDetector = Factories.accountRepository(activity)
                    val gson =
                        GsonBuilder()
                            .registerTypeAdapterFactory(RuntimeEnvironmentCollectionTypeAdapterFactory())
                            .create()
                    val adListWebViewClient = Providers.deeplinkTracker(activity, null)

                    DeeplinkViewModel(
                        uri,
                        deeplinkFlag,
                        client,
                        runtimeProvider,
                        languageProvider,
                        versionInfoProvider,
                        cookieProvider,
                        network,
                        clientDetector,
                        gson,
                        adListWebViewClient,
                    )
                }

            // View model factory for locality search. It builds repositories, location tracking
            // and search parameters from the fragment's arguments.
            11 ->
                run {
                    p1 as SavedStateHandle

                    val fragment = target as LocalitySearchFragment
                    val context = fragment.requireContext()
                    val apiClassProvider = Providers.localityStore(context)
                    val magicIntentGenerator = DispatcherProvider()
                    // A search mode of 9 sets METRO as the default location type. Any other mode
                    // leaves the type unset.
                    val locationTypeDefault = if (fragment.searchMode() == 9) Location.Type.METRO else null
                    // Neither argument is required. A missing bundle or a missing key gives null,
                    // and LocalitySearchParams receives that null.
                    val cityParentId = fragment.arguments?.getString("city_parent_id_args")
                    val location =
                        fragment.arguments?.let { BundleCompat.getParcelable(it, "location_args", Location::class.java) }
                    val params = LocalitySearchParams(fragment.searchMode(), cityParentId, location, locationTypeDefault)
                    val localityMapper = LocalityMapper
                    val resourceProvider = MetroMapper(context)
                    val localityRepository = SuggestionLoader(Providers.localityStore(context), magicIntentGenerator)
                    val recentSearches = Providers.recentSearches(context)
                    AppComponents.modules().locationModule() as LocationModule
                    val geolocationClient =
                        LocationServices.getFusedLocationProviderClient(context)
                    // The tracker wraps the fused location client, and RemoteConfigProvider takes
                    // the tracker, a ContextHolder and the dispatcher provider.
                    val locationTracker = LocationTracker(geolocationClient)
                    val locationDependencies =
                        RemoteConfigProvider(locationTracker, ContextHolder(context, 0), magicIntentGenerator, 2)
                    val metroRepository = LocalitySearchRepository(apiClassProvider)
                    val localityStore = Providers.localityStore(context)
                    AppComponents.provider
                    val taskRunner = TaskRunner(DispatcherProvider(), 6)

                    LocalitySearchViewModel(
                        localityMapper,
                        resourceProvider,
                        localityRepository,
                        recentSearches,
                        locationDependencies,
                        metroRepository,
                        apiClassProvider,
                        localityStore,
                        taskRunner,
                        AppComponents.config(),
                        p1,
                        params,
                    )
                }

            // Handles a tap on a locality suggestion. Nothing happens when the view has no
            // listener.
            12 ->
                run {
                    p1 as SuggestionItem

                    val listener = (target as LocalitySearchesView).listener
                    if (listener != null) {
                        val searchListener = listener as FragmentSearchListener
                        val suggestion = p1.suggestion
                        val fragment = searchListener.fragment
                        // A selected suggestion is tracked and turned into a location event. An
                        // unselected one only calls selectSuggestion on the view model.
                        if (p1.isSelected) {
                            val viewModel = fragment.viewModel
                            viewModel.eventTracker.track(SearchEvent.LOCALITY_SELECTED)
                            val location = suggestion.toLocation()
                            // The suggestion's display name is copied onto the location before any
                            // event is dispatched, so every event carries it.
                            location.setDisplayName(suggestion.displayName())
                            // Metro is checked first. The next test reads as (not a city and not a
                            // province) or a zone, because && binds tighter than ||. A plain city
                            // or province goes to AreaSelected. A zone goes to LocationSelected
                            // even if it is also marked as a city.
                            if (Location.Type.METRO == location.type()) {
                                viewModel.dispatch(MetroSelected(location, suggestion))
                            } else if (!suggestion.isCity() && !suggestion.isProvince() || suggestion.isZone()) {
                                val name = suggestion.displayName()
                                if (!name.isNullOrEmpty()) {
                                    val source = SourceId(9)
                                    // The save task is launched on the view model's own scope,
                                    // with SourceId(9) as its source.
                                    CoroutineLauncher.launch(
                                        viewModel.viewModelScope,
                                        null,
                                        null,
                                        SaveRecentSearchTask(viewModel, suggestion, source, null),
                                        3,
                                    )
                                }
                                viewModel.dispatch(LocationSelected(location))
                            } else {
                                viewModel.dispatch(AreaSelected(location, suggestion))
                            }
                        } else {
                            fragment.viewModel.selectSuggestion(suggestion)
                        }
                    }
                    Unit
                }

            // View model factory for the search-mode screen. Config flags are copied into a
            // SearchTypeFilter before the view model is built.
            13 ->
                run {
                    p1 as SavedStateHandle

                    val fragment = target as SearchModeFragment
                    val context = fragment.requireContext()
                    val tracking = Factories.tracker(context, DispatcherProvider())
                    val drawAreaEnabled = AppComponents.config().isDrawAreaEnabled()
                    val metroEnabled = AppComponents.config().isMetroEnabled()
                    val searchOptions = MixedDataHolder(2, false)
                    val appFlagsProvider = AppComponents.provider.appFlagsProvider
                    // Assumes the second element of appFlagsProvider is a RemoteConfigProvider.
                    // Any other type throws at this cast.
                    val flagGroup = appFlagsProvider.second as RemoteConfigProvider
                    val environmentFlags = SettingHolder(flagGroup)
                    val dependencies = DelegatingHelper(searchOptions, environmentFlags)
                    // All three fields are set before the filter reaches SearchModeViewModel, so
                    // the view model sees the current config values.
                    val settings = SearchTypeFilter()
                    settings.drawAreaEnabled = drawAreaEnabled
                    settings.metroEnabled = metroEnabled
                    settings.dependencies = dependencies
                    val nearbyEnabled = AppComponents.config().isNearbyEnabled()
                    val accountRepository = Factories.accountRepository(context)
                    val contentResolver = context.contentResolver
                    val environment = Factories.trackingComposite(context, tracking)
                    val clientDetector = SearchRepositoryHolder(tracking)

                    SearchModeViewModel(
                        settings,
                        nearbyEnabled,
                        accountRepository,
                        contentResolver,
                        environment,
                        clientDetector,
                    )
                }

            // View model factory for locality selection, where the target is the activity itself
            // and serves as its own context.
            14 ->
                run {
                    p1 as SavedStateHandle

                    val json = DispatcherProvider()
                    val context = target as SelectLocalityActivity
                    AppComponents.modules().locationModule() as LocationModule
                    val geolocationClient =
                        LocationServices.getFusedLocationProviderClient(context)
                    val environment = MixedDataHolder(LocationTracker(geolocationClient))
                    // The locality store is built from the application context, while the location
                    // client uses the activity.
                    val localityStore = Providers.localityStore(context.applicationContext)
                    AppComponents.trackingProvider()
                    val suggestionSearchIconModifier = GeographicUtil(json)

                    SelectLocalityViewModel(environment, localityStore, suggestionSearchIconModifier, p1)
                }

            // View model factory for the secondary picker. The fragment writes its arguments into
            // the handle before either view model sees it.
            15 ->
                run {
                    p1 as SavedStateHandle
                    val fragment = target as SecondaryPickerFragment
                    // with() puts the fragment in scope so the extension writeArguments can be
                    // called on p1.
                    with(fragment) { p1.writeArguments() }
                    val json = DispatcherProvider()
                    val versionInfoProvider = AppComponents.config()
                    val apiClassProvider = ApiFactory.createClient(fragment.requireContext(), json)
                    val application = fragment.requireActivity().application
                    val imagePicker = MediaProviders.imagePicker(fragment.requireContext(), null)
                    val delegate = PickerViewModel(application, apiClassProvider, versionInfoProvider, imagePicker, p1)
                    // PickerViewModel2 wraps the PickerViewModel delegate, and both receive the
                    // same handle.
                    PickerViewModel2(p1, delegate)
                }

            16 ->
                run {
                    p1 as SavedStateHandle
                    val fragment = target as PickerFragment
                    // Same order as kind 15: arguments are written into the handle before
                    // PickerViewModel2 and AccountProfileDelegate share it.
                    with(fragment) { p1.writeArguments() }
                    val application = fragment.requireActivity().application
                    PickerViewModel2(p1, AccountProfileDelegate(application, p1))
                }

            17 ->
                run {
                    // A null ad or a missing map controller is ignored. Otherwise the ad is passed
                    // to onSubAdClick.
                    p1 as Ad?
                    p1?.run {
                        (target as AdMapSectionView).mapController?.onSubAdClick(this)
                    }
                    Unit
                }

            18 ->
                run {
                    // Any error cancels the target subscription. The throwable is only checked by
                    // the cast and is not used otherwise.
                    p1 as Throwable
                    (target as Subscription).cancel()
                    Unit
                }

            // Opens the property valuation web page, with the map entries added as query
            // parameters.
            19 ->
                run {
                    p1 as Map<*, *>
                    val activity = target as MainActivity
                    val location = AppComponents.config()
                    val currentEnvironment = AppComponents.application()
                    val domainProvider = ObjectHolder(location, currentEnvironment)
                    // Debuggable builds may replace the base URL through the "webview_base_url"
                    // preference. A missing or null value falls back to mobileBaseUrl, and release
                    // builds always use mobileBaseUrl.
                    val baseUrl =
                        if (AppUtils.isDebuggable(currentEnvironment)) {
                            domainProvider.getPreferences().getString("webview_base_url", location.mobileBaseUrl) ?: location.mobileBaseUrl
                        } else {
                            location.mobileBaseUrl
                        }
                    // The URL is the base URL followed by the valuation path, and
                    // appendQueryParameters then adds every entry of p1.
                    val url =
                        AppUtils.appendQueryParameters(
                            "$baseUrl${AppComponents.config().propertyValuationPath()}",
                            p1,
                        )
                    val webViewActivityIntent =
                        Intent(
                            activity,
                            WebViewPropertyValuationListActivity::class.java,
                        ).putExtra(
                            "WebViewPropertyValuationListActivity.Url",
                            url,
                        )
                    // The intent is launched through the activity's registered launcher with no
                    // options, so any result is returned to that launcher.
                    activity.propertyValuationLauncher.launch(IntentDestination(webViewActivityIntent), null)
                    Unit
                }

            20 ->
                run {
                    // Forwards the location result to the tracker. A null target skips it.
                    p1 as LocationResult
                    (target as LocationTracker?)?.onLocationEvent(p1)
                    Unit
                }

            21 ->
                run {
                    p1 as ImageRequestBuilder
                    // Assigning the listener replaces any listener already set on the builder.
                    p1.listener = ImageLoadListener(target as I1_2, 8)
                    Unit
                }

            22 ->
                run {
                    p1 as Triple<*, *, *>
                    // p1 must be a Triple of a number for the position, a String id and a String
                    // header. Any other types throw at these casts.
                    val position = (p1.first as Number).toInt()
                    val feedAdId = p1.second as String
                    val header = p1.third as String
                    // The flag is true only when the target set contains the id. For example,
                    // target {"a"} and Triple(3, "a", "Top") give FilterItem(3, "Top", true,
                    // DEFAULT).
                    val isPullToRefreshEnabled = (target as Set<*>).contains(feedAdId)
                    FilterItem(position, header, isPullToRefreshEnabled, ItemStyle.DEFAULT)
                }

            23 ->
                run {
                    p1 as SavedStateHandle

                    val fragment = target as SearchesListFragment
                    val applicationContext = fragment.requireContext().applicationContext
                    val json = DispatcherProvider()
                    val tracking = Factories.tracker(applicationContext, json)
                    // All three keys are written before SearchListViewModel is built, so it can
                    // read them from the handle.
                    p1["search_type"] = fragment.searchType
                    p1["wait_for_sync"] = fragment.requireArguments().getBoolean("wait_for_sync_arg")
                    // Action buttons show only when the argument is true and searchType is 2. A
                    // missing argument counts as false, and searchType 1 always gives false.
                    p1["action_buttons_visible"] =
                        fragment.requireArguments().getBoolean(
                            "action_buttons_layout_enabled_arg",
                            false,
                        ) && fragment.searchType == 2
                    SearchListViewModel(
                        AccountInjection.sessionStore(applicationContext),
                        Factories.accountRepository(applicationContext),
                        Factories.trackingComposite(applicationContext, tracking),
                        SearchSettings(tracking),
                        ClientHolder(tracking),
                        DataSourceHolder(17),
                        SearchRepositoryHolder(tracking),
                        ZoneListTask(Factories.trackingComposite(applicationContext, tracking)),
                        p1,
                    )
                }

            // View model factory for notes. One API client backs both the count use case and the
            // MultiTypeHolder.
            24 ->
                run {
                    p1 as SavedStateHandle

                    val json = DispatcherProvider()
                    val fragment = target as NoteFragment
                    val appGui = ApiFactory.createClient(fragment.requireContext(), json)
                    val uri = SearchCountUseCase(appGui)
                    NoteViewModel(
                        uri,
                        MultiTypeHolder(appGui, 27),
                        fragment.getNoteParams(),
                    )
                }

            25 ->
                run {
                    p1 as SavedStateHandle

                    val fragment = target as SignupFragment
                    val context = fragment.requireContext()
                    val entryPoint =
                        fragment.arguments?.let {
                            BundleCompat.getParcelable(it, "entry_point", EntryPoint::class.java)
                        }
                    val json = DispatcherProvider()
                    val accountRepository = AccountInjection.accountRepository(context)
                    val profileDelegate = AccountInjection.profileDelegate(context)
                    p1["ENTRY_POINT_KEY"] = entryPoint
                    // The phone registration step flag is read from config at construction and
                    // stored in the handle for the view model.
                    p1["key_enable_phone_registration_step"] = AppComponents.config().isPhoneRegistrationStepEnabled()
                    val socialUser =
                        fragment.arguments?.let {
                            BundleCompat.getParcelable(it, "social_user", SocialUser::class.java)
                        }
                    // Account repository, profile delegate and dispatcher provider are bundled
                    // into one dependency object for SignupViewModel.
                    val dependencies = RemoteConfigProvider(accountRepository, profileDelegate, json, 4)
                    val phoneVerifier = MediaProviders.phoneVerifier(context)
                    SignupViewModel(p1, socialUser, dependencies, phoneVerifier, AppComponents.config())
                }

            26 ->
                run {
                    // Forwards the clicked coworking ad to the adapter's click handler and returns
                    // Unit.
                    p1 as Ad
                    (target as CoworkingAdapter).onCoworkingClick.invoke(p1)
                    Unit
                }

            // Back-press callback for booking a visit. If the contact fragment is showing, it is
            // closed. Otherwise the press leaves the activity.
            27 ->
                run {
                    p1 as BackPressCallback
                    val activity = target as BookVisitActivity
                    val existingFragment =
                        activity.supportFragmentManager.findFragmentByTag("ContactAdvertiserFragment")
                    if (existingFragment != null) {
                        // Pops the back stack, closing the contact fragment instead of the
                        // activity.
                        activity.supportFragmentManager.popBackStack()
                    } else {
                        // The callback is disabled before the press is forwarded. If it stayed
                        // enabled, the dispatcher would send the press straight back to this same
                        // callback.
                        p1.isEnabled = false
                        activity.onBackPressedDispatcher.onBackPressed()
                    }
                    Unit
                }

            28 ->
                run {
                    p1 as SavedStateHandle

                    val fragment = target as ContactAgencyFragment
                    val context = fragment.requireContext()
                    // Missing contact arguments or a null agency id throw IllegalArgumentException
                    // while the view model is being created.
                    val contactArguments =
                        fragment.arguments?.let { BundleCompat.getParcelable(it, "contact_args", ContactArguments::class.java) }
                            ?: throw IllegalArgumentException("Invalid contact arguments")
                    val agencyId = contactArguments.agencyId ?: throw IllegalArgumentException("Invalid agency Id")
                    // The contact source is 2 when the device cannot place calls and 4 otherwise.
                    // It is stored on the fragment.
                    fragment.contactSource = if (!AppUtils.canPlaceCalls(context)) 2 else 4
                    val adIdFromList = fragment.getString(2131952639)
                    val advertiserContactSource = fragment.contactSource
                    val hub = ErrorReporting.createHub(context, DispatcherProvider())
                    ContactAgencyViewModel(
                        agencyId,
                        adIdFromList,
                        contactArguments,
                        ReportingClient(hub, 9),
                        advertiserContactSource,
                    )
                }

            else ->
                run {
                    // Every kind not listed above ends here. p1 is a position in the suggestion
                    // adapter, and the item at that position is passed to onItemClick.
                    p1 as Int
                    (target as SuggestionAdapter).let {
                        it.onItemClick.invoke(it.getItem(p1))
                    }
                    Unit
                }
        }
}
