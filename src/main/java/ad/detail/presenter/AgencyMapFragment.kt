/*
 * Shows a map of an agency's location with a toolbar, the agency address and contact actions:
 * call, contact form, visit booking, messaging and phone choice. Its arguments come in one of two
 * shapes, built by the two newInstance methods: an ObneVan describing the agency, or a PagedAd
 * with coordinates. onViewCreated reads those arguments, wires the views and
 * ContactButtonPresenter, then collects two view-model flows for as long as the view lives. When
 * an ObneVan is present, the call and contact actions are handled here; otherwise they go to the
 * presenter. Once the map is ready, this fragment becomes its location listener, and
 * emitAgencyLocation pushes camera moves into mapEvents.
 */
package ad.detail.presenter

import obnevan.AffiliatedObneVan
import obnevan.ObneVan
import obnevan.StandaloneObneVan
import agencyevents.ObneVanEvent
import agencyevents.CallAgencyAction
import agencyevents.ContactAgencyAction
import analytics.AppAnalytics
import user.tracking.EntryPoint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import contact.AdvertiserContactListener
import contact.ContactActionsListener
import contact.ContactButtonsView
import contact.ContactFormInput
import app.contact.ContactNavigator
import contact.MessagingHandler
import contact.MessagingInput
import app.contact.PagedAd
import contactbutton.ContactButtonPresenter
import contactform.ContactArguments
import contactintent.ContactIntentHandler
import contacttracking.ContactTracker
import contracts.AppResultContract
import events.AdvertiserInfo
import conversion.AdvertiserType
import conversion.ContactConversionEvent
import conversion.ContactType
import effects.FeedbackEffect
import extensions.getParcelableCompat
import effects.HapticFeedback as Feedback
import helpers.launchSafely
import helpers.toPhone
import it.mivenia.android.ad.bookvisit.presentation.BookVisitActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.AgencyMapLayoutBinding
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.launch
import logging.AppLog
import mapcore.MobileMap
import maps.AgencyLocationListener
import maps.MapReadyListener
import maps.MapStyler
import navigation.IntentInput
import strings.StringChecks
import tracking.TrackerProvider
import utils.LocaleUtils
import java.util.Locale

class AgencyMapFragment :
    Fragment(R.layout.agency_map_layout),
    ContactButtonsView,
    AgencyLocationListener,
    MapReadyListener,
    ContactActionsListener,
    AdvertiserContactListener,
    MessagingHandler {
    private val binding by android.support.v4.media.session.a_2.L<AgencyMapLayoutBinding>(this, { AgencyMapLayoutBinding.bind(it.requireView()) }, {})

    /**
     * The view model is scoped to this fragment rather than the activity, and its factory gets the
     * fragment itself.
     */
    val viewModel: AgencyMapViewModel by viewModels(factoryProducer = { AgencyMapViewModelFactory(this) }, ownerProducer = { this })
    private val analytics = AppAnalytics
    /**
     * Stays null until onMapReady stores the map.
     */
    var map: MobileMap? = null
    /**
     * Set in onViewCreated; every caller uses a safe call, so navigation requests made before then
     * are silently dropped.
     */
    var navigator: ContactNavigator? = null
    /**
     * Assigned in onViewCreated; onStop and the click handlers throw if they run before it is set.
     */
    lateinit var contactButtonPresenter: ContactButtonPresenter

    /**
     * Launchers are registered as field initializers, because registerForActivityResult must run
     * before the fragment is started. The second argument of AgencyMapResultCallback tells the
     * launchers apart: 0 for the contact form, 1 for booking a visit, 2 for messaging.
     */
    private val contactLauncher =
        registerForActivityResult(AppResultContract(27), AgencyMapResultCallback(this, 0))

    private val bookVisitLauncher =
        registerForActivityResult(AppResultContract(9), AgencyMapResultCallback(this, 1))
    private val messagingLauncher =
        registerForActivityResult(AppResultContract(28), AgencyMapResultCallback(this, 2))

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Only the PagedAd variant of newInstance stores a deeplink, so for an agency this is
        // null.
        val deeplinkUrl = arguments?.getString(ARG_DEEPLINK_URL)
        navigator = ContactNavigator(this, TrackerProvider.get(requireContext()), this)
        val obneVan = getObneVan()
        val pagedAd = getPagedAd()
        binding.apply {
            toolbar.apply {
                title = resources.getString(R.string.map_header_title_contacts)
                (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
                setNavigationOnClickListener(AgencyMapClickListener(this@AgencyMapFragment, 0))
            }
            agencyCta.setOnClickListener(AgencyMapClickListener(this@AgencyMapFragment, 1))
            // The ObneVan address wins over the ad's agency address when both arguments are
            // present.
            val agencyAddress =
                when {
                    obneVan != null -> obneVan.address
                    pagedAd != null -> pagedAd.ad?.agency?.address
                    else -> null
                }
            // With a blank or null address, agencyTitle keeps the visibility set by the layout.
            if (StringChecks.hasText(agencyAddress)) {
                agencyTitle.visibility = View.VISIBLE
                agencyTitle.text = agencyAddress
            }
            fabActions.apply {
                setOnContactItemClickListener(this@AgencyMapFragment)
            }
            contactButtonPresenter =
                ContactButtonPresenter(
                    this@AgencyMapFragment,
                    android.support.v4.media.session.a_2.G(),
                    ContactIntentHandler(5),
                    TrackerProvider.get(requireContext()),
                )

            // There are three cases. With an ad, the presenter is bound to it and drives the
            // buttons. With a standalone ObneVan, the buttons are shown with state 0. With an
            // affiliated ObneVan or no arguments, they are hidden. An ad takes precedence over an
            // ObneVan.
            contactButtonPresenter.also { presenter ->
                if (pagedAd != null) {
                    fabActions.visibility = View.VISIBLE
                    presenter.bind(pagedAd)
                } else if (obneVan != null && obneVan is StandaloneObneVan) {
                    fabActions.visibility = View.VISIBLE
                    (presenter.view as ContactButtonsView).setButtonsVisibilityState(0)
                } else {
                    fabActions.visibility = View.GONE
                }

                presenter.deeplinkUrl = deeplinkUrl
                // The same entry point goes to the presenter and to its tracker; the cast throws
                // if the tracker is not a ContactTracker.
                val entryPoint = arguments?.getParcelableCompat<EntryPoint>(ARG_ENTRY_POINT)
                presenter.entryPoint = entryPoint
                (presenter.tracker as ContactTracker).entryPoint = entryPoint
            }
        }

        // Подписываемся на события карты и на состояние экрана
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collect suspends while its flow is active, so each gets its own child
            // coroutine; in one coroutine the second collector would wait for the first flow to
            // finish. Both are cancelled when the view lifecycle ends.
            launch { collectMapEvents() }
            launch { collectUiState() }
        }
    }

    suspend fun collectMapEvents() {
        // The index given to MapFlowCollector selects its handling: 0 for map events, 1 for UI
        // state.
        viewModel.mapEvents.collect(MapFlowCollector(this, 0))
    }

    suspend fun collectUiState() {
        viewModel.uiState.collect(MapFlowCollector(this, 1))
    }

    override fun onStop() {
        super.onStop()
        contactButtonPresenter.onStop()
    }

    override fun setButtonsVisibilityState(state: Int) {
        binding.fabActions.setButtonsVisibilityState(state)
    }

    override fun onAdvertiserContact(contactArgs: ContactArguments?) {
        navigator?.onAdvertiserContact(contactArgs)
    }

    override fun openBookVisit(args: ContactArguments) {
        val intent = BookVisitActivity.newIntent(requireContext(), args)
        bookVisitLauncher.launchSafely(IntentInput(intent), requireActivity())
    }

    override fun onAdvertiserSelected(args: ContactArguments?) {
        navigator?.onAdvertiserSelected(args)
    }

    /**
     * The updated ad itself is ignored; only the title held by the view model is refreshed.
     */
    override fun onAdUpdated(ad: Ad) {
        viewModel.updateAdTitle()
    }

    override fun onContactButtonClick() {
        contactButtonPresenter.onContactClick()
    }

    /**
     * With an ObneVan, the tap is tracked and the phone count decides the outcome. With no phones
     * it is only logged. With one phone it is dialed and a conversion is tracked. With more, a
     * phone picker opens. Without an ObneVan the presenter handles the call.
     */
    override fun onCallAgencyClick() {
        val obneVan = getObneVan()
        if (obneVan != null) {
            analytics.track(ObneVanEvent(obneVan.id, CallAgencyAction))
            val phones = obneVan.phones.orEmpty().map { it.toPhone() }
            when (phones.size) {
                0 -> AppLog.log("AgencyMapFragment", "Call agency clicked with no phone numbers")
                1 -> {
                    val phone = phones[0]
                    viewModel.dialNumber(obneVan.id, phone)
                    // Only an affiliated ObneVan carries an agency id; for a standalone one it
                    // stays null.
                    val agencyId =
                        when (obneVan) {
                            is StandaloneObneVan -> null
                            is AffiliatedObneVan -> obneVan.agencyId
                        }
                    val advertiserInfo =
                        AdvertiserInfo(
                            courtId = obneVan.advertiserId,
                            courtName = obneVan.name,
                            agencyId = agencyId,
                            agencyName = obneVan.name,
                            phones = obneVan.phones?.map { it.toPhone() }.orEmpty(),
                            type = AdvertiserType.AGENCY,
                        )
                    // Lowercasing with Locale.ROOT keeps the code independent of the device
                    // locale; under a Turkish default, "IT" would otherwise become "ıt".
                    val language = LocaleUtils.languageCode().lowercase(Locale.ROOT)
                    analytics.track(
                        ContactConversionEvent(
                            conversionLanguageCode = language,
                            contactForm = null,
                            phone = null,
                            advertiserInfo = advertiserInfo,
                            contactType = ContactType.AGENCY,
                            entryPoint = EntryPoint.ObneVan,
                        ),
                    )
                    // The navigator is told about the call before the dialer opens.
                    navigator?.onCallStarted(null)
                    dialNumber(phone.number)
                }

                else -> {
                    io.sentry.config.PhoneDialogs.show(requireActivity(), ArrayList(phones), null, null, obneVan.id, null, 22)
                }
            }
        } else {
            contactButtonPresenter.onCallClick()
        }
    }

    /**
     * This places the call through the delegate, while dialNumber below only asks the delegate to
     * dial.
     */
    override fun callNumber(number: String) {
        viewModel.phoneCallDelegate.callNumber(number)
    }

    override fun dialNumber(number: String) {
        viewModel.phoneCallDelegate.dial(number)
    }

    override fun onCallAdvertiser() {
        val obneVan = getObneVan()
        if (obneVan != null) {
            analytics.track(ObneVanEvent(obneVan.id, ContactAgencyAction))

            // Both ObneVan variants supply a contact id, but only the affiliated one adds an
            // agency id, so the pair's second value is null for a standalone agency.
            val (contactId, agencyId) =
                when (obneVan) {
                    is StandaloneObneVan -> obneVan.contactId to null

                    is AffiliatedObneVan -> {
                        obneVan.contactId to
                            obneVan.agencyId
                    }
                }

            // The agency name is filled only when there is an agency id; a standalone ObneVan
            // sends its name only as advertiserName.
            val agencyName: String? = if (agencyId != null) obneVan.name else null

            val advertiserName: String = obneVan.name
            val phones = obneVan.phones.orEmpty().map { it.toPhone() }
            val args =
                ContactArguments(
                    agencyId = agencyId,
                    agencyName = agencyName,
                    contactId = contactId,
                    advertiserName = advertiserName,
                    isAgencyOwnerListing = true,
                    agencyPhones = phones,
                    entryPoint = arguments?.getParcelableCompat(ARG_ENTRY_POINT),
                )

            // The form opens with isAgencyOwnerListing set and the agency phones mapped as in
            // onCallAgencyClick.
            contactLauncher.launchSafely(ContactFormInput(args), requireActivity())
        } else {
            contactButtonPresenter.onContactAdvertiserClick()
        }
    }

    override fun requestContact(args: ContactArguments?) {
        contactLauncher.launchSafely(ContactFormInput(args), requireActivity())
    }

    override fun onPhoneSelected(phone: Phone) {
        // The presenter also gets whether the device has telephony, so it can tell devices that
        // cannot place calls.
        contactButtonPresenter.onPhoneSelected(phone, requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY), null)
    }

    override fun onThreadOpened(
        thread: LastMessagingThread?,
        args: ContactArguments?,
        agency: Agency?,
        agent: Agent?,
    ) {
        // The request goes through the navigator's host, which must implement MessagingHandler or
        // the cast throws; with no navigator nothing happens.
        navigator?.let { navigator ->
            (navigator.host as MessagingHandler).launchMessaging(thread, args, agency, agent)
        }
    }

    override fun launchMessaging(
        thread: LastMessagingThread?,
        args: ContactArguments?,
        agency: Agency?,
        agent: Agent?,
    ) {
        val messaging = MessagingInput(thread, args, agency, agent)
        messagingLauncher.launchSafely(messaging, requireActivity())
    }

    /**
     * Storing the map before configuring it lets other members use it once the callback has run.
     */
    override fun onMapReady(googleMap: MobileMap) {
        map = googleMap
        googleMap.apply {
            uiSettings.disableMapToolbar()
            uiSettings.setZoomGesturesEnabled(true)
            uiSettings.setCompassEnabled(false)
            uiSettings.disableIndoorLevelPicker()
            uiSettings.disableTiltGestures()
            // After this registration the map can call emitAgencyLocation to recenter on the
            // agency.
            setAgencyLocationListener(this@AgencyMapFragment)
            MapStyler.applyMapStyle(
                googleMap,
                requireContext(),
                false,
            )
        }
    }

    override fun openGallery(
        phones: ArrayList<Phone>?,
        pagedAd: PagedAd,
        entryPoint: EntryPoint?,
    ) {
        // Only an ObneVan supplies the id the picker needs, so with only ad arguments this method
        // does nothing.
        getObneVan()?.id?.let {
            io.sentry.config.PhoneDialogs.show(requireActivity(), phones, pagedAd, entryPoint, it, null, 16)
        }
    }

    override fun openContactForm(args: ContactArguments) {
        contactLauncher.launchSafely(ContactFormInput(args), requireActivity())
    }

    override fun onMenuOpenedChanged() {
        // A detached fragment has no context, and then no haptic feedback is played.
        context?.also { ctx ->
            Feedback.play(ctx, FeedbackEffect(7))
        }
    }

    override fun emitAgencyLocation() {
        // tryEmit does not suspend, so it can be called from this non-suspending callback. When no
        // location was saved, the event carries null.
        viewModel.mapEvents.tryEmit(MoveCameraEvent(viewModel.savedStateHandle.get<LatLng>("AGENCY_LOCATION")))
    }

    /**
     * 1. Аргументы карты:
     * * Если карта открылась для объекта (передаем в аргументах PagedAd)
     * * Если карта открылась для агентства (передаем в аргументах описание агентства)
     */
    fun getPagedAd(): PagedAd? = arguments?.getParcelableCompat(ARG_PAGED_AD)

    /**
     * Each getter reads the bundle again on every call and returns null when its key is absent.
     */
    fun getObneVan(): ObneVan? = arguments?.getParcelableCompat(ARG_AGENCY_DETAIL)

    /**
     * 2. Аргументы для точки агентства
     * * Latitude - широта агентства
     * * Longitude - долгота агентства
     * Значение -1.0 означает, что координата не задана.
     */
    fun getAgencyLocation(): LatLng? {
        // An ObneVan's own location overrides the bundle coordinates. An ObneVan without a
        // location gives -1.0 for both, so the result is null. An ad opened at 45.4, 9.2 yields
        // LatLng(45.4, 9.2).
        val latitude =
            if (getObneVan() != null) {
                getObneVan()
                    ?.location
                    ?.latitude ?: -1.0
            } else {
                arguments?.getDouble(ARG_LATITUDE, -1.0)
            }
        val longitude =
            if (getObneVan() != null) {
                getObneVan()
                    ?.location
                    ?.longitude ?: -1.0
            } else {
                arguments?.getDouble(ARG_LONGITUDE, -1.0)
            }
        // Both coordinates must be set; if either one is missing, no location is returned.
        return if (latitude != -1.0 && longitude != -1.0) {
            LatLng(latitude!!, longitude!!)
        } else {
            null
        }
    }

    companion object {
        private const val ARG_LATITUDE = "arg_latitude"
        private const val ARG_LONGITUDE = "arg_longitude"
        private const val ARG_PAGED_AD = "arg_paged_ad"
        private const val ARG_AGENCY_DETAIL = "arg_agency_detail"
        private const val ARG_ENTRY_POINT = "arg_entry_point"
        private const val ARG_DEEPLINK_URL = "arg_deeplink_url"

        /** The map of the agency of [obneVan], opened from [entryPoint]. */
        fun newInstance(obneVan: ObneVan, entryPoint: EntryPoint?): AgencyMapFragment =
            AgencyMapFragment().apply {
                // bundleOf accepts only types a Bundle can hold, so an ObneVan or EntryPoint of
                // another type makes it throw.
                arguments = androidx.core.os.bundleOf(ARG_AGENCY_DETAIL to obneVan, ARG_ENTRY_POINT to entryPoint)
            }

        /**
         * The map of the advertiser of [pagedAd], at [latitude], [longitude], opened from
         * [entryPoint] (through [deeplinkUrl] when a link opened it).
         */
        fun newInstance(
            pagedAd: PagedAd?,
            latitude: Double,
            longitude: Double,
            deeplinkUrl: String?,
            entryPoint: EntryPoint?,
        ): AgencyMapFragment = AgencyMapFragment().apply {
            // Latitude and longitude are always stored, so getAgencyLocation falls back to -1.0
            // only when an ObneVan is present or the keys are absent.
            arguments = androidx.core.os.bundleOf(
                ARG_PAGED_AD to pagedAd,
                ARG_LATITUDE to latitude,
                ARG_LONGITUDE to longitude,
                ARG_DEEPLINK_URL to deeplinkUrl,
                ARG_ENTRY_POINT to entryPoint,
            )
        }
    }
}
