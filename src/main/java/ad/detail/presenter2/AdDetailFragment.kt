/*
 * Shows one ad's detail and serves as the view and navigator of its AdDetailPresenter.
 * onViewCreated reads the ad and its options from the fragment arguments, wires the toolbar,
 * insets, scroll and contact listeners, builds the presenter and starts loading, either at once
 * or, on a modal screen, when the enter transition ends. The presenter hands section lists to
 * bindSections, which keeps one child view per SectionId in the content container and stores the
 * map, gallery, note, contact and ads list views in fields that the scroll, lifecycle and
 * navigation methods read. Navigation goes through activity result launchers registered at
 * construction. onStop cancels the presenter's use cases and unregisters the download receiver
 * that onStart registered.
 */
package ad.detail.presenter2

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.transition.Transition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import android.support.v4.media.session.a_2

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.MenuHost
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import ad.detail.row.OnDocClickListener
import ad.detail.row.OnSubPropertyClickedListener
import android.os.Environment
import it.mivenia.android.ad.detail.domain.model.Doc
import app.ad.model.AdUiModel
import contacts.ContactInfo
import inforequest.InfoRequestParams
import kotlinx.coroutines.Job
import feedback.MessageHolder
import app.media.model.TabModel

import coil.Coil
import coil.request.ImageRequest

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.sentry.config.PhoneDialogs
import io.sentry.hints.i_2 as ItemTransformer

import it.mivenia.android.ad.UnavailableAdException
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.ZenveTra
import it.mivenia.android.ad.detail.advertiser.domain.model.ZenveTraDay
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.energy.presentation.EnergyConsumptionView
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesLayout
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.agency.presentation.map.AgencyMapActivity
import it.mivenia.android.core.databinding.FragmentAdDetailBinding
import it.mivenia.android.core.databinding.ViewAdDetailLoadingBinding
import it.mivenia.android.core.databinding.ViewDividerBinding
import it.mivenia.android.core.databinding.ViewEnergySectionBinding
import it.mivenia.android.core.databinding.ViewGallerySectionBinding
import it.mivenia.android.data.network.NetworkNotAvailableException
import it.mivenia.android.domain.DomainModule
import it.mivenia.android.media.image.ImageGalleryView
import it.mivenia.android.model.entity.User
import it.mivenia.android.share.presentation.ShareAdBroadcastReceiver
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import it.mivenia.android.widget.ExpandableTableLayout
import it.mivenia.android.widget.GalleryCounterView
import it.mivenia.android.widget.LockableNestedScrollView

import action.ActionSectionView
import adactions.AdActionsController
import adlist.AdListAdapter
import adstackfactory.AdStackItemFactory
import advertiser.AdvertiserBadgeView
import advertiser.AdvertiserSectionView
import obnevan.AgencyAdInfo
import obnevan.ObneVanArgs
import agencynav.AdEntry
import agencynav.AgencyNavigation
import agencynav.AgencyNavigationStack
import agencynav.AgencyNavigator
import agencynav.SubAdEntry
import auth.AuthResultContract
import bookvisit.BookVisitIntents
import app.advertiser.call.CallAdvertiserPresenter
import clicks.ImageClickListener
import compat.BundleUtils
import compat.CompatUtils
import config.AppConfig
import consent.ConsentManagerImpl
import contact.AdvertiserContactView
import contact.AdvertiserNavigator
import contact.AgencyInteraction
import contact.ContactAdvertiserDelegate
import contact.ContactFormInput
import contact.ContactItemClickListener
import app.contact.SearchResultsNavigator
import contact.ExtendedInteraction
import contact.MessagingInput
import contact.MessagingNavigator
import contact.OnCallClickListener
import app.contact.PagedAd
import contact.RestrictedInteraction
import contact.StandardInteraction
import contactargs.ContactArgs
import contacts.ContactsConfig
import contacts.ContactsController
import contacttracking.ContactTracker
import contracts.AppResultContracts
import costs.CostsSectionView
import coroutines.DispatchersProvider
import database.DatabaseModule
import description.DescriptionView
import di.Injector
import di.PreferencesModule
import di.RepositoryFactory
import di.RepositoryModule
import dialogs.FragmentDialogListener
import display.DisplayUtils
import energy.EnergySectionView
import extrainfo.ExtraInfoView
import features.AdNavigator
import features.FeatureAdapter
import features.FeatureTableAdapter
import features.SectionNavigator
import features.SubAdClickListener
import filters.ViewPredicate
import flags.AppFlags
import formatting.SectionFormatter
import gallery.GallerySectionView
import gallerymedia.GalleryMedia
import grid.GridSectionView
import grid.TransformedGridSectionView
import handlers.HandlerFactory
import handlers.SectionActionHandler
import header.HeaderSectionView
import info.AddressInfoView
import info.FeatureListView
import info.InfoSectionView
import info.MaxLinesView
import interactors.AdInteractor
import launch.IntentInput
import layoutlisteners.OneShotLayoutListener
import layouts.GlobalLayoutListener
import link.LinkSectionView
import linkinput.LinkInput
import linkmodel.Link
import linknav.LinkNavigator
import listeners.SectionClickListener
import loading.LoadingView
import logging.Logger
import mappers.MapperWrapper
import mediagallery.MediaGalleryInput
import mortgage.MortgageSectionView
import navigation.NavigationExtensions
import network.ApiModule
import note.NoteSectionView
import origin.AdOrigin
import pagetracking.PageTracker
import plans.PlansSectionView
import progress.ProgressDialogs
import providers.AppProviders
import providers.ContextProvider
import receivers.FragmentReceiver
import scroll.ScrollListener
import app.presentation.cancel
import sectionlist.SectionListView
import share.AdShare
import similar.SimilarAdsLoader
import table.TableSectionView
import user.tracking.EntryPoint
import app.auth.callbacks.GoogleSignInHandler as OneTapSignInWrapper
import app.auth.social.SocialUser
import app.presentation.LoadableView
import auth.AuthView
import di.ActivityModule
import it.mivenia.android.domain.ServiceLocator
import login.LoginIntentFactory
import managers.Managers
import tracking.EventTracker
import tracking.Tracker
import trackingevents.AdScrollEvent
import trackingevents.TrackingAd
import transform.ValueFormatter
import transform.ValueTransformer
import transitions.EnterTransitionListener
import metadata.ResourceExtensions
import metadata.UiHelpers
import useractions.AdUserDataProvider
import util.CommonExtensions
import util.Strings
import util.ViewUtils
import wrappers.ProviderWrapper

import java.io.File

/**
 * Fragment showing the detail of an ad.
 */
class AdDetailFragment : Fragment(2131558669),
    LoadingView,
    SubAdClickListener,
    AgencyNavigator,
    OnCallClickListener,
    ScrollListener,
    AdNavigator, navigation.ActionButtonsUiState,
    SectionNavigator,
    AdvertiserNavigator,
    SearchResultsNavigator,
    MessagingNavigator,
    LinkNavigator, OnDocClickListener, OnSubPropertyClickedListener, LoadableView, AuthView {

    // region Property

    /**
     * Whether the presenter has to be touched again on the next resume.
     */
    var pendingPresenterRefresh: Boolean = false

    /**
     * The configuration of the ads list section.
     */
    var adAdapter: AdListAdapter? = null

    /**
     * The [ProgressDialog] of the view.
     */
    var progressDialog: ProgressDialog? = null

    var adContacts: ContactsController? = null

    /**
     * Built in onViewCreated from the ad, user and user actions repositories, the flags provider,
     * the session, the consent manager and the config, with this fragment among its arguments;
     * null until then.
     */
    var adActionsController: AdActionsController? = null

    /**
     * Listener collecting the sections seen while scrolling, tracked when the fragment is destroyed.
     */
    var analyticsScrollListener: AdDetailAnalyticsOnScrollChangeListener? = null

    /**
     * Read and written through scrollTracker, which is only another name for this field; it stays
     * null until something assigns it.
     */
    var pageTracker: PageTracker? = null

    /**
     * The bottom inset subtracted from the visible content height.
     */
    var bottomInset = 0

    /**
     * The note section view.
     */
    var noteView: NoteSectionView? = null

    /**
     * The presenter for this Fragment.
     */
    lateinit var presenter: AdDetailPresenter

    /**
     * Assigned in onViewCreated before the presenter is built, because the presenter receives this
     * same instance. The phone click methods forward to it and showMessaging reaches its
     * navigator, so calling those before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contactAdvertiserDelegate: ContactAdvertiserDelegate

    var isAttached = false

    var hasAdLoaded = false

    var cachedScrollY = 0

    /**
     * Position used for the contact buttons while the initial scroll is pending.
     */
    var scrollOffset = 0

    /**
     * Used to track the initial scroll of the view.
     */
    var pendingInitialScroll = false

    var isFirstLoad = false

    /**
     * Set to true in onResume and false in onPause. onResume also invalidates the options menu, so
     * the menu provider reads the new value when it rebuilds the menu.
     */
    var isVisibleToUser: Boolean = false

    /**
     * The gallery section view.
     */
    var galleryView: GallerySectionView? = null

    /**
     * [DownloadManager] of the current view.
     */
    lateinit var downloadManager: DownloadManager

    /**
     * The map section view.
     */
    var mapView: AdMapSectionView? = null

    /**
     * The advertiser contact section view.
     */
    var contactButtons: AdvertiserContactView? = null

    var imageRefreshValue: Int = 0

    /**
     * The ads list section view.
     */
    var adListView: AdListSectionView? = null

    /**
     * The binding of the fragment's layout, supplied by a property delegate. Most view access in
     * this class goes through it, including the sticky contact bar, the scroll view, the app bar
     * and the section container, so it is used only while the fragment has a view.
     */
    val binding: FragmentAdDetailBinding by a_2.L(
        this,
        AdDetailBindingFunctions(1),
        AdDetailBindingFunctions.NO_OP
    )

    /**
     * Whether the contact buttons follow the scroll of the content.
     */
    var isFirstResume = true

    var isModal: Boolean = true

    /**
     * Created once with the fragment. resultIntent returns this same instance, so every reader of
     * resultIntent sees the extras that others have put into it.
     */
    val intent = Intent()

    val contactButtonsMargin = AppProviders.lazyDimension(this, 2131165318)

    /**
     * Passed to animateVisibility in onScrollChanged as the callback of the sticky contact bar's
     * animation.
     */
    val contactButtonsCallback = AdDetailFunctions(this, 2)

    /**
     * Lazy, so the navigation is built on first use. onViewCreated reads its value, casts it to
     * AgencyNavigation and hands it to the presenter, and onAgencyClick later casts it to
     * AgencyNavigationStack.
     */
    val agencyNavigation = lazy(AdDetailFunctions(this, 3))

    /**
     * [ViewTreeObserver.OnGlobalLayoutListener] of the scroll view.
     */
    val globalLayoutListener = GlobalLayoutListener(this, 1)

    /**
     * Offset listener of the app bar.
     */
    val sectionAttachListener = AppBarOffsetListener(this)

    /**
     * Lazy factory, first read by bindSections when a new section view is needed. It supplies the
     * context of new section views, title resolution, the section margin, and the click listeners
     * shared by the list, table and map sections.
     */
    val sectionViewFactory = lazy(AdDetailFunctions(this, 0))

    /**
     * The currently bound sections, by section id.
     */
    val sectionViews = LinkedHashMap<SectionId, AdDetailSection>()

    /**
     * Activity result launchers are registered as field initializers because
     * registerForActivityResult must be called before the fragment is started. Each one pairs a
     * contract kind with the AdDetailCallbacks branch that receives its result; this one serves
     * openLink.
     */
    val openLinkLauncher = registerForActivityResult(AppResultContracts(2), AdDetailCallbacks(this, 0))

    val loginLauncher = registerForActivityResult(AuthResultContract(0), AdDetailCallbacks(this, 1))

    /**
     * Used by openContactForm and sendInfoRequest; its result goes to AdDetailCallbacks kind 2.
     */
    val contactLauncher = registerForActivityResult(AppResultContracts(27), AdDetailCallbacks(this, 2))

    /**
     * Exposed as both noteLauncher and notesLauncher, so the note screen started under either name
     * returns to AdDetailCallbacks kind 3.
     */
    val settingsLauncher = registerForActivityResult(AppResultContracts(3), AdDetailCallbacks(this, 3))

    val shareLauncher = registerForActivityResult(AppResultContracts(18), AdDetailCallbacks(this, 4))

    /**
     * Used by openMediaGallery, and so by both openMedia overloads; results go to
     * AdDetailCallbacks kind 5.
     */
    val photoLauncher = registerForActivityResult(AppResultContracts(19), AdDetailCallbacks(this, 5))

    /**
     * Used by openAd and openSubAd to open another detail; its result goes to AdDetailCallbacks
     * kind 9.
     */
    val adLauncher = registerForActivityResult(AppResultContracts(7), AdDetailCallbacks(this, 9))

    /**
     * Used by openBookVisit, which wraps the book visit intent in an IntentInput.
     */
    val bookVisitLauncher = registerForActivityResult(AppResultContracts(9), AdDetailCallbacks(this, 10))

    /**
     * Used by launchMessaging and so by openMessagingThread as well.
     */
    val messagingLauncher = registerForActivityResult(AppResultContracts(28), AdDetailCallbacks(this, 11))

    /**
     * onOneTapResult launches the IntentSenderRequest of the one-tap sign-in through this
     * launcher, and its result goes to AdDetailCallbacks kind 12.
     */
    val agencyLauncher = registerForActivityResult(AppResultContracts(25), AdDetailCallbacks(this, 12))

    /**
     * Registered in onStart for DownloadManager.ACTION_DOWNLOAD_COMPLETE and unregistered in
     * onStop, so it hears download completions only while the fragment is started.
     */
    val downloadCompleteReceiver = FragmentReceiver(this, 5)

    // endregion

    // region Loading

    /**
     * Display the progress dialog.
     */
    override fun showLoading() {
        // Reads the field once into a local so that the null check and the isShowing test apply to
        // the same dialog. Before onViewCreated creates the dialog, the call does nothing.
        val dialog: Dialog? = this.progressDialog
        // Skipping a dialog that is already showing lets the presenter and setLoading call this
        // repeatedly without side effects.
        if (dialog != null && !dialog.isShowing) {
            this.progressDialog?.show()
        }
    }

    /**
     * Dismiss the progress dialog.
     */
    override fun hideLoading() {
        // Only a dialog that is currently showing is dismissed. A call before onViewCreated, or a
        // second call in a row, does nothing.
        val dialog: Dialog? = this.progressDialog
        if (dialog != null && dialog.isShowing) {
            this.progressDialog?.dismiss()
        }
    }

    // endregion

    // region Navigation

    override fun onPhoneClick(args: ContactArgs) {
        // Phone actions are not handled here. Both methods hand the args to the
        // ContactAdvertiserDelegate, which onViewCreated creates whether or not an ad was passed.
        this.contactAdvertiserDelegate.onPhoneClick(args)
    }

    override fun onShowPhoneClick(args: ContactArgs) {
        this.contactAdvertiserDelegate.onShowPhoneClick(args)
    }

    /**
     * Reloads the ad through the presenter. requirePresenter throws when no presenter was built,
     * which happens when the arguments carried no ad.
     */
    override fun onRefreshRequested() {
        (requirePresenter() as AdDetailPresenter).reload()
    }

    override fun openExternalScreen() {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        UiHelpers.openExternalScreen(requireActivity())
    }

    /**
     * Opens the detail of the agency of the current ad, remembering the ad to come back to.
     */
    override fun onAgencyClick() {
        // Nothing happens unless the current ad has an agency and that agency has an id; both
        // checks end the method silently.
        val detailPresenter = requirePresenter() as AdDetailPresenter
        val agency = detailPresenter.ad.agency
        if (agency != null) {
            val agencyId = agency.agencyId
            if (agencyId != null) {
                // The agency screen gets the agency's identity and logo, plus the ad's contract
                // type, category and typology, with 0 and false as the remaining arguments.
                val args = ObneVanArgs(
                    agencyId, agency.agencyType, agency.name, agency.logoUrl,
                    AgencyAdInfo(detailPresenter.ad.contractType, detailPresenter.ad.category, detailPresenter.ad.typology),
                    0, false
                )
                // The two branches differ only in what goes on the pending stack: the sub ad
                // itself, or a stack item built from the ad and its load status. In both branches
                // the navigator closes and then opens the agency screen, and the pushed entry is
                // what lets the user return to this ad.
                val isSubAd = detailPresenter.ad.isSubAd
                val navigation = detailPresenter.agencyNavigation
                if (isSubAd) {
                    val currentSubAd = detailPresenter.ad
                    // The navigation held by the presenter must be an AgencyNavigationStack; any
                    // other type makes this cast throw ClassCastException.
                    val navigationStack = navigation as AgencyNavigationStack
                    // pending is reached through the class, not the instance, so the entry goes on
                    // a stack that all instances share.
                    AgencyNavigationStack.pending.push(SubAdEntry(currentSubAd))
                    val navigator = navigationStack.navigator
                    navigator.close()
                    navigator.openObneVan(args)
                } else {
                    val currentAd = detailPresenter.ad
                    val status = detailPresenter.status
                    val navigationStack = navigation as AgencyNavigationStack
                    val stack = AgencyNavigationStack.pending
                    // The regular ad is wrapped together with its status so that the entry can
                    // later describe the same ad in the same state.
                    val item = AdStackItemFactory.create(currentAd, status)
                    stack.push(AdEntry(item))
                    val navigator = navigationStack.navigator
                    navigator.close()
                    navigator.openObneVan(args)
                }
            }
        }
    }

    /** Opens the conversation [thread] with the advertiser, as [launchMessaging] does. */
    override fun openMessagingThread(thread: LastMessagingThread?, args: ContactArgs?, agency: Agency?, agent: Agent?) =
        launchMessaging(thread, args, agency, agent)

    /**
     * openMessagingThread routes here too. The input bundles the thread, which may be null, with
     * the contact args, the agency and the agent.
     */
    override fun launchMessaging(thread: LastMessagingThread?, args: ContactArgs?, agency: Agency?, agent: Agent?) {
        NavigationExtensions.launch(
            this.messagingLauncher,
            MessagingInput(thread, args, agency, agent),
            this.requireActivity()
        )
    }

    /**
     * Opens the map of the agency of the given ad.
     */
    override fun openAgencyMap(pagedAd: PagedAd, deepLinkUrl: String?) {
        val context = requireContext()
        val entryPoint = EntryPoint.AdDetail
        val mapIntent = Intent(context, AgencyMapActivity::class.java)
        // Longitude starts null and is filled only from a non-null longitude text. Both coordinate
        // extras are written only when the ad has an agency, so without an agency the map activity
        // gets neither key.
        var longitude: Double? = null
        val ad = pagedAd.ad
        if (ad?.agency != null) {
            val agency = ad.agency
            val latitudeText = agency?.latitude
            val latitude: Double? = if (latitudeText != null) latitudeText.toDouble() else null
            mapIntent.putExtra("AgencyMapActivity.Latitude", latitude)
            val sameAgency = ad.agency
            if (sameAgency != null) {
                val longitudeText = sameAgency.longitude
                if (longitudeText != null) {
                    longitude = longitudeText.toDouble()
                }
            }
            mapIntent.putExtra("AgencyMapActivity.Longitude", longitude)
        }
        // The paged ad, the deep link (possibly null) and the entry point are always sent. The
        // entry point is cast to Parcelable so that the Parcelable overload of putExtra is chosen.
        mapIntent.putExtra("AgencyMapActivity.PagedAd", pagedAd)
        mapIntent.putExtra("AgencyMapActivity.Ad.DeepLinkUrl", deepLinkUrl)
        mapIntent.putExtra("AgencyMapActivity.EntryPoint", entryPoint as Parcelable)
        startActivity(mapIntent)
    }

    /**
     * Loads the last messaging thread for the current ad before opening it.
     */
    override fun loadMessagingThread(args: ContactArgs) {
        val detailPresenter = requirePresenter() as AdDetailPresenter
        // The listing id must parse as a Long: "123" gives 123. A null id or text such as "abc"
        // ends the method before loading is shown or a request is made.
        val listingId = detailPresenter.ad.listingId
        if (listingId != null) {
            val id = listingId.toLongOrNull()
            if (id != null) {
                // Loading is shown through the presenter's view before the request starts, and
                // MessagingThreadCallback receives the outcome with the presenter and the args.
                detailPresenter.view.showLoading()
                val context = detailPresenter.context
                val dispatchersProvider = detailPresenter.dispatchersProvider
                val interactor = AdInteractor(
                    ApiModule.service(ApiModule.client()),
                    DatabaseModule.adStorage(context, dispatchersProvider),
                    AppProviders.userRepository(context),
                    id,
                    args.contactId
                )
                // Stored on the presenter before execution so that onStop can cancel it through
                // messagingUseCase.
                detailPresenter.messagingUseCase = interactor
                interactor.execute(MessagingThreadCallback(detailPresenter, args))
            }
        }
    }

    /** Opens [url], such as the ad's mortgage calculator, in the app's sliding web view. */
    fun openWebView(url: String?) {
        // Builds the sliding web view intent with false as its last argument. It uses
        // startActivity rather than a launcher, so no result comes back here.
        startActivity(
            app.webview.WebViewIntents.createIntent(
                it.mivenia.android.webview.presentation.WebViewSlidingActivity::class.java, requireContext(), url, false
            )
        )
    }

    /**
     * Load a website for the advertiser.
     *
     * @param link The link.
     */
    override fun openLink(link: Link) {
        // Launch kind 4 and the AdDetail entry point travel with the link. The result returns
        // through openLinkLauncher to AdDetailCallbacks kind 0.
        val input = LinkInput(4, link, EntryPoint.AdDetail)
        NavigationExtensions.launch(this.openLinkLauncher, input, this.requireActivity())
    }

    /**
     * Any change of user state reloads the ad, whatever the value of changed.
     */
    override fun onUserStateChanged(changed: Boolean) {
        (requirePresenter() as AdDetailPresenter).reload()
    }

    override fun showPhoneNumbers(phones: ArrayList<Phone>?, pagedAd: PagedAd, entryPoint: EntryPoint?) {
        // Shows the phone list over the host activity for the paged ad and entry point; the two
        // nulls and 24 are passed as fixed arguments.
        PhoneDialogs.show(requireActivity(), phones, pagedAd, entryPoint, null, null, 24)
    }

    /**
     * Trigger the close action.
     */
    override fun close() {
        // Finishes the whole host activity, not only this fragment.
        this.requireActivity().finish()
    }

    override fun openBookVisit(args: ContactArgs) {
        // The book visit intent, built from the contact args, is wrapped in an IntentInput so that
        // it goes through bookVisitLauncher and returns to AdDetailCallbacks kind 10.
        val bookVisitIntent = BookVisitIntents.create(requireContext(), args)
        NavigationExtensions.launch(this.bookVisitLauncher, IntentInput(bookVisitIntent), this.requireActivity())
    }

    /**
     * Hands the clicked sub ad to the presenter; openSubAd is the method that starts a detail for
     * a sub ad.
     */
    override fun onSubAdClick(subAd: Ad) {
        (requirePresenter() as AdDetailPresenter).showSubAd(subAd)
    }

    /**
     * Shows a blocking dialog for the given error.
     */
    override fun showError(e: Throwable) {
        // Picks a title and message pair by the exception's type: unavailable ad, no network, or
        // the generic pair for anything else. onViewCreated also arrives here with a plain
        // Throwable when the arguments carry no ad, so that case gets the generic pair.
        val messages = when (e) {
            is UnavailableAdException -> Pair(2131951764, 2131952288)
            is NetworkNotAvailableException -> Pair(2131951968, 2131953052)
            else -> Pair(2131952100, 2131952864)
        }
        val title = messages.first
        val message = messages.second
        // The dialog cannot be cancelled, so the user leaves it only through the OK button, which
        // is handled by FragmentDialogListener kind 3.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, FragmentDialogListener(this, 3))
            .create()
            .show()
    }

    override fun openAd(ad: Ad, pageNumber: Int?, entryPoint: EntryPoint) {
        // Opens another ad in a new detail through adLauncher; pageNumber may be null. The result
        // goes to AdDetailCallbacks kind 9.
        this.adLauncher.launch(AdDetailInput(ad, pageNumber, entryPoint), null)
    }

    override fun openContactForm(args: ContactArgs) {
        val input = ContactFormInput(args)
        NavigationExtensions.launch(this.contactLauncher, input, this.requireActivity())
    }

    override fun openSubAd(subAd: Ad) {
        // A sub ad always opens with page number 0 and the AdDetail entry point, unlike openAd,
        // which takes both from the caller.
        this.adLauncher.launch(AdDetailInput(subAd, 0, EntryPoint.AdDetail), null)
    }

    /**
     * The delegate's navigator is cast to MessagingNavigator, so it must implement that interface
     * or the cast throws ClassCastException.
     */
    override fun showMessaging(thread: LastMessagingThread, args: ContactArgs, agency: Agency, agent: Agent) {
        (this.contactAdvertiserDelegate.navigator as MessagingNavigator).launchMessaging(thread, args, agency, agent)
    }

    override fun openObneVan(args: ObneVanArgs) {
        // Started with startActivity, so the agency screen returns no result to this fragment.
        startActivity(NavigationExtensions.obneVanIntent(requireContext(), args))
    }

    override fun onAdChanged(ad: Ad) {
        // A changed sub ad only sets RESULT_OK on the host activity for the screen that opened it.
        // A changed regular ad is refreshed only when the config enables ad refresh; otherwise
        // nothing happens.
        if (ad.isSubAd) {
            this.requireActivity().setResult(Activity.RESULT_OK)
        } else if (DomainModule.config().isAdRefreshEnabled()) {
            (requirePresenter() as AdDetailPresenter).refreshAd()
        }
    }

    // endregion

    // region Scroll

    override fun onScrollChanged(view: NestedScrollView, scrollY: Int) {
        // The sticky contact bar is handled only while isFirstResume is true, whereas the
        // analytics update below runs on every scroll.
        if (this.isFirstResume) {
            val contactView = this.contactButtons
            // orFalse turns the null from a missing contact section into false, so without a
            // contact section the sticky bar is made visible at once instead of animated.
            if (CommonExtensions.orFalse(if (contactView != null) contactView.visibility == View.VISIBLE else null)) {
                // While the initial scroll is pending, the saved scrollOffset is the animation
                // target instead of the live position of the email button. The flag is cleared
                // right after, so only the first call uses the saved value.
                val position = if (this.pendingInitialScroll) this.scrollOffset else getContactButtonsPosition()
                binding.detailContactButtons.animateVisibility(position, this.contactButtonsCallback)
            } else {
                binding.detailContactButtons.visibility = View.VISIBLE
            }
            if (this.pendingInitialScroll) {
                this.pendingInitialScroll = false
            }
        }
        val listener = this.analyticsScrollListener
        if (listener != null) {
            // The bottom edge of the visible content is the visible height plus the scroll. For
            // example, 1200 px visible at scrollY 300 gives 1500. The listener keeps both values
            // for the depth calculation in onDestroy.
            val visibleBottom = getVisibleContentHeight() + scrollY
            listener.scrollY = scrollY
            listener.visibleBottom = visibleBottom
        }
    }

    /**
     * Returns the vertical offset of the map section relative to the ancestor with the given id.
     */
    fun getMapSectionOffset(containerId: Int): Int {
        // Without a bound map section the offset is 0.
        val sectionView = this.mapView ?: return 0
        // Walks up from the map's parent, adding each visible ancestor's y until it reaches the
        // view whose id is containerId; hidden ancestors add 0. For example, a map at y 40 in a
        // visible parent at y 600 inside the container gives 640. containerId must belong to an
        // ancestor of the map, or the walk climbs past the view tree and the cast to View throws.
        var view = sectionView.parent as View
        var position = sectionView.y.toInt()
        while (containerId != view.id) {
            position += if (view.visibility == View.VISIBLE) view.y.toInt() else 0
            view = view.parent as View
        }
        return position
    }

    /**
     * Return the vertical location of the email button.
     *
     * @return The requested value.
     */
    fun getContactButtonsPosition(): Int {
        // While the contact section is visible, the position is the location of its email button.
        // Otherwise it is the top of the sticky contact bar.
        val contactView = this.contactButtons
        return if (contactView != null && contactView.visibility == View.VISIBLE) {
            contactView.emailButtonVerticalLocation
        } else {
            binding.detailContactButtons.top
        }
    }

    /**
     * Returns the lateinit presenter, so it throws UninitializedPropertyAccessException until
     * onViewCreated has built one; onStop and onDestroy catch exactly that exception.
     */
    fun requirePresenter(): AdDetailPresenterContract = this.presenter

    /**
     * Get the height of the scroll view not covered by the contact buttons and the bottom inset.
     *
     * @return The requested value, never negative.
     */
    fun getVisibleContentHeight(): Int {
        // For example, a 2000 px scroll view with a visible 160 px contact bar and a 48 px bottom
        // inset leaves 1792. A hidden bar is not subtracted, and a negative result is clamped to
        // 0.
        var height = (binding.content.scrollView as LockableNestedScrollView).height
        val contactButtonsView: View = binding.detailContactButtons
        if (contactButtonsView.visibility == View.VISIBLE) {
            height -= binding.detailContactButtons.height
        }
        val available = height - this.bottomInset
        return if (available < 0) 0 else available
    }

    /**
     * Returns whether this Fragment is modal or not.
     */
    fun isOpenedAsModal(): Boolean =
        this.arguments?.getBoolean("ad_detail_is_modal") ?: false

    // endregion

    // region Lifecycle

    override fun onDestroy() {
        // The scroll analytics are sent once, when the fragment is destroyed, from the sections
        // the listener collected during the visit.
        super.onDestroy()
        val listener = this.analyticsScrollListener
        if (listener != null) {
            // Each tracked section is grouped under the first ScrollDepth, in declaration order,
            // whose threshold is at least the section's centre as a fraction of the content
            // height. The centre is truncated to an Int before the division. For example, top 900
            // and height 201 give 1000.5, truncated to 1000, so in content 2000 high the fraction
            // is 0.5.
            val sectionsByDepth = listener.trackedSections.groupBy { section ->
                // Center of the section relative to the whole content.
                val depthPercent = (section.height * 0.5f + section.top).toInt().toFloat() / listener.contentHeight
                ScrollDepth.entries
                    .filter { depthPercent <= it.threshold }
                    .min()
            }
            // Sends one event per depth with the names of all its sections, so a depth with no
            // sections sends nothing.
            for ((depth, sections) in sectionsByDepth) {
                val sectionNames = sections.map { it.name }
                Logger.debug("AdDetailAnalyticsOnScrollChangeListener", "percentage: $depth, sections: $sectionNames")
                val percentage = depth.toString()
                val event = AdScrollEvent(listener.trackingAd, percentage, sectionNames)
                Tracker.instance.track(event)
            }
        }
        // Without an ad no presenter was created, so there is nothing to cancel.
        val detailPresenter = try { requirePresenter() as AdDetailPresenter } catch (e: UninitializedPropertyAccessException) { null }
        // Cancels the presenter's coroutine jobs after the analytics, and only when a presenter
        // exists.
        detailPresenter?.jobs?.cancel()
    }

    /**
     * Detaches what onViewCreated and bindSections attached: the layout and app bar listeners, the
     * map's scroll listeners and the map itself, and the link between the sticky bar and the
     * contact section's buttons. It then drops the section references so the fields do not hold
     * views of the destroyed layout.
     */
    override fun onDestroyView() {
        (binding.content.scrollView as LockableNestedScrollView).viewTreeObserver
            .removeOnGlobalLayoutListener(this.globalLayoutListener)
        binding.appBar.removeOnOffsetChangedListener(this.sectionAttachListener)

        // Clear the listeners of the map section and destroy the map.
        val mapSection = this.mapView
        if (mapSection != null) {
            mapSection.binding.subAdsList.clearOnScrollListeners()
            // The embedded map gets onDestroy to match the onCreate(null) it received when its
            // section was bound.
            mapSection.googleMapView?.map?.onDestroy()
        }
        if (this.contactButtons != null) {
            // The sticky bar is unlinked only when a contact section was bound, since only then
            // did bindSections link the two.
            binding.detailContactButtons.setDependentButtons(null)
        }
        // Cleared before super.onDestroyView so that a later onResume, onPause or onLowMemory
        // finds no section views of the old layout.
        this.noteView = null
        this.galleryView = null
        this.mapView = null
        this.contactButtons = null
        this.adListView = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwards low memory to the embedded map when a map section is bound.
        this.mapView?.googleMapView?.map?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        // The embedded map gets pause here and resume in onResume, in step with the fragment.
        this.mapView?.googleMapView?.map?.onPause()
        // Paged out of sight (the sliding detail) or covered: the menu shows no actions.
        this.isVisibleToUser = false
    }

    override fun onResume() {
        super.onResume()
        this.mapView?.googleMapView?.map?.onResume()
        // The resumed detail is the one the user sees: its menu shows the ad's actions.
        this.isVisibleToUser = true
        // Invalidating makes the menu provider rebuild the menu and read the new isVisibleToUser.
        requireActivity().invalidateOptionsMenu()
        (binding.gallery.binding.layoutView as GalleryCounterView).visibility = View.VISIBLE
        // Clears the flag after touching the presenter; requirePresenter throws if none was built.
        if (this.pendingPresenterRefresh) {
            requirePresenter()
            this.pendingPresenterRefresh = false
        }
    }

    override fun onStart() {
        super.onStart()
        val hostActivity = this.requireActivity()
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Registered here and unregistered in onStop, so each start is paired with one stop.
        // RECEIVER_NOT_EXPORTED keeps the receiver closed to broadcasts from other apps.
        CompatUtils.registerReceiver(hostActivity, this.downloadCompleteReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        super.onStop()
        // A screen opened without an ad has no presenter; the catch turns that case into null.
        val detailPresenter = try { requirePresenter() as AdDetailPresenter } catch (e: UninitializedPropertyAccessException) { null }
        if (detailPresenter != null) {
            // Hides the dialog and cancels the running use cases so that no callback updates the
            // view while it is stopped. The nullable ones are skipped when they were never
            // started.
            detailPresenter.view.hideLoading()
            detailPresenter.adUseCase?.cancel()
            detailPresenter.similarAdsUseCase?.cancel()
            detailPresenter.userUseCase.cancel()
            detailPresenter.agencyUseCase?.cancel()
            detailPresenter.messagingUseCase?.cancel()
        }
        // Matches the registration in onStart. unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        this.requireActivity().unregisterReceiver(this.downloadCompleteReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // From here on showLoading and hideLoading have a dialog to act on; before this they do
        // nothing.
        this.progressDialog = ProgressDialogs.create(this)

        val hostActivity = this.activity
        if (hostActivity != null) {
            val dispatcher = hostActivity.onBackPressedDispatcher
            // Back presses go to AdDetailBackHandler kind 1. The callback is bound to the view
            // lifecycle, so it is removed together with the view.
            CommonExtensions.addBackPressedCallback(dispatcher, viewLifecycleOwner, AdDetailBackHandler(this, 1))
        }

        // Assigned here, so downloadFile can be used only after onViewCreated.
        this.downloadManager = this.requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // Image clicks and page changes of the header gallery go to AdDetailCallbacks kinds 7 and
        // 8.
        this.binding.gallery.onImageClickListener = AdDetailCallbacks(this, 7)
        this.binding.gallery.setOnPageChangeListener(AdDetailCallbacks(this, 8))

        (this.requireActivity() as AppCompatActivity).setSupportActionBar(this.binding.toolbar)
        (this.requireActivity() as MenuHost).addMenuProvider(AdDetailMenuProvider(this), viewLifecycleOwner)

        // The navigation icon follows the modal flag in the arguments, and its click goes to
        // SectionClickListener kind 19.
        this.binding.toolbar.setupNavigationIcon(isOpenedAsModal())
        this.binding.toolbar.setNavigationOnClickListener(SectionClickListener(this, 19))

        // Transparent action bar over the ad images.
        ActionBarHelper.getActionBar(this)?.setHomeButtonEnabled(false)
        ActionBarHelper.getActionBar(this)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val detailRoot = this.binding.detailRoot
        val viewTreeObserver: ViewTreeObserver = detailRoot.viewTreeObserver
        // A one-shot global layout listener on the root runs after the first layout, when view
        // sizes are known, and is then removed.
        viewTreeObserver.addOnGlobalLayoutListener(OneShotLayoutListener(viewTreeObserver, detailRoot, this, 2))

        // The app bar offset listener added here is removed again in onDestroyView.
        this.binding.appBar.addOnOffsetChangedListener(this.sectionAttachListener)
        val decorView = this.requireActivity().window.decorView
        // Window insets of the decor view are delivered to AdDetailCallbacks kind 6.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, AdDetailCallbacks(this, 6))

        val currentContext = this.context
        // The image width for the similar ads list is the screen width times a display scale
        // factor, or 1.0 without a context. For example, 1080 px at 0.8 gives 864.
        val imageScaleFactor = if (currentContext != null) DisplayUtils.scaleFactor(currentContext.resources) else 1.0f
        val imageWidth = (resources.displayMetrics.widthPixels * imageScaleFactor).toInt()
        val spacing = resources.getDimensionPixelSize(2131165287)
        val onAdClickListener = AdClickListener(this, 0)
        // Created before any section exists; bindSections hands it to the ads list section when
        // that section's view is built.
        this.adAdapter = AdListAdapter(true, false, imageWidth, spacing, 1, 0, onAdClickListener)

        val adRepository = AppProviders.adRepository(requireContext())
        val userActionsRepository = AppProviders.userActionsRepository(requireContext())
        val appFlagsProvider = Injector.appFlagsProvider(requireContext())
        val sessionManager = Injector.sessionManager(requireContext())
        val userRepository = AppProviders.userRepository(requireContext())
        val consentManager = DomainModule.services().consentManager()
        val config = DomainModule.config()
        val entryPoint = EntryPoint.AdDetail
        this.adActionsController = AdActionsController(
            adRepository, appFlagsProvider, sessionManager, userRepository,
            userActionsRepository, this, consentManager, config, entryPoint
        )
        (consentManager as ConsentManagerImpl?)?.attach(requireActivity())

        // Every option comes from the fragment arguments, with fallbacks: status 1, image position
        // 0, not a stub. pageNumber uses getInt without a default, so a missing key gives 0 and
        // only missing arguments give null.
        val ad = this.arguments?.let { BundleUtils.getParcelable(it, "ad_detail", Ad::class.java) as Ad? }
        val status = this.arguments?.getInt("ad_detail_status", 1) ?: 1
        val note = this.arguments?.getString("ad_detail_note")
        val imagePosition = this.arguments?.getInt("ad_detail_image_position", 0) ?: 0
        val deepLink = this.arguments?.getString("ad_detail_deeplink")
        val isStubAd = this.arguments?.getBoolean("ad_detail_stub_ad", false) ?: false
        // The stub flag is kept on the fragment for the menu and is also passed to the presenter.
        this.isStubAd = isStubAd
        val pageNumber = this.arguments?.getInt("ad_detail_page_number")
        val origin = this.arguments?.let { BundleUtils.getParcelable(it, "ad_detail_origin", AdOrigin::class.java) as AdOrigin? }
        val entryPointArg = this.arguments?.let { BundleUtils.getParcelable(it, "entry_point", EntryPoint::class.java) as EntryPoint? }

        val detailContext = requireContext()
        val dispatchersProvider = DispatchersProvider()
        val adDetailRepository = RepositoryModule.adDetailRepository(detailContext, dispatchersProvider)
        val adStorage = DatabaseModule.adStorage(detailContext, dispatchersProvider)
        val eventTracker: EventTracker = ViewUtils.eventTracker(detailContext)
        // The delegate is created whether or not an ad was passed, so the phone methods never meet
        // an uninitialized delegate after this point.
        this.contactAdvertiserDelegate = ContactAdvertiserDelegate(this, eventTracker, this)

        // Without an ad no presenter is built. The else branch shows the generic error dialog, and
        // onStop and onDestroy catch the missing presenter.
        if (ad != null) {
            val contactEventTracker = ViewUtils.eventTracker(detailContext)
            val delegate = this.contactAdvertiserDelegate
            val navigation = this.agencyNavigation.value as AgencyNavigation
            val secondaryProvider = ContextProvider(detailContext, 2)
            DomainModule.initialize()
            val isModalMode = isOpenedAsModal()
            val primaryProvider = ContextProvider(detailContext, 0)
            val featureToggles = Injector.featureToggles(ProviderWrapper(primaryProvider, 17))
            // Similar ads for a sub ad are looked up by its parent's id together with its own
            // listing id; for a regular ad, by its own id with no listing id.
            val adId = if (ad.isSubAd) ad.parentId else ad.id
            val subAdListingId = if (ad.isSubAd) ad.listingId else null
            val similarAdsLoader = SimilarAdsLoader(adId, subAdListingId, adDetailRepository, 0)
            val sectionFormatter = SectionFormatter(5)
            val valueFormatter = ValueFormatter(14)
            val valueTransformer = ValueTransformer(14)
            val messagingRepository = RepositoryModule.messagingRepository(detailContext)
            val userPreferences = PreferencesModule.userPreferences(detailContext, dispatchersProvider)
            // A current user is required here: the !! throws NullPointerException when the
            // repository returns none.
            val user: User = AppProviders.userRepository(requireContext()).getCurrentUser()!!
            val userInteractor = AdInteractor(messagingRepository, userPreferences, user)
            val favoritesRepository = RepositoryFactory.adRepository(detailContext, DomainModule.config())
            val presenterUserRepository = AppProviders.userRepository(detailContext)
            val listingId = ad.listingId
            // A listing id that is not a number, such as "12a", gives a null listing number to the
            // user data provider.
            val listingNumber = if (listingId != null) listingId.toLongOrNull() else null
            val userDataRepository = AppProviders.userRepository(detailContext)
            val userDataProvider = AdUserDataProvider(userDataRepository, adStorage, listingNumber)
            val contactsConfig = ContactsConfig(DomainModule.config())
            val mapperWrapper = MapperWrapper(HandlerFactory(5), 16)
            val itemTransformer = ItemTransformer(15)
            val appFlags = DomainModule.provider._appFlagsProvider.second as AppFlags
            // The presenter gets this fragment as its view, the delegate and navigation created
            // above, and the argument values. orEmpty turns a missing note into an empty one.
            this.presenter = AdDetailPresenter(
                detailContext, ad, status, pageNumber, origin, this, adDetailRepository,
                contactEventTracker, delegate, navigation, secondaryProvider, imagePosition,
                deepLink, isStubAd, isModalMode, featureToggles, similarAdsLoader,
                sectionFormatter, entryPointArg, valueFormatter, valueTransformer, note.orEmpty(),
                userInteractor, favoritesRepository, presenterUserRepository, userDataProvider,
                dispatchersProvider, contactsConfig, mapperWrapper, itemTransformer, appFlags
            )
            if (isOpenedAsModal()) {
                // In modal mode the content is loaded when the enter transition ends.
                val enterTransition: Transition = this.requireActivity().window.enterTransition
                // EnterTransitionListener kind 1 is attached to the window's enter transition,
                // which must be non-null here or the assignment to the non-null local throws.
                enterTransition.addListener(EnterTransitionListener(this, 1))
            } else {
                (requirePresenter() as AdDetailPresenter).load()
            }
        } else {
            // Hides loading first, then shows the non-cancellable generic error dialog.
            hideLoading()
            showError(Throwable("AdDetailPresenter: got invalid input data"))
        }

        // Separately from the fragment arguments, the activity's own intent is checked; a sub ad
        // found there gets a lifecycle observer of its own.
        val activityIntent = this.requireActivity().intent
        val intentAd = CompatUtils.getParcelableExtra(activityIntent, "ad_detail", Ad::class.java) as Ad?
        if (intentAd != null && intentAd.isSubAd) {
            lifecycle.addObserver(SubAdLifecycleObserver(intentAd))
        }
    }

    // endregion

    // region Utility Methods

    /**
     * Convert a file to [Uri] and open it.
     *
     * @param file The provided file.
     */
    fun openFile(file: File) {
        // The file is exposed through the FileProvider authority from the config, so the viewing
        // app receives a content Uri instead of a file path.
        val uri = FileProvider.getUriForFile(requireContext(), DomainModule.config().fileProviderAuthority, file)
        val viewIntent = Intent(Intent.ACTION_VIEW)
        // Read permission on the Uri is granted to the app that handles the intent.
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val path = file.path
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)
        val mimeType = if (extension.length > 0) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else {
            null
        }
        if (Strings.hasText(mimeType)) {
            viewIntent.setDataAndType(uri, mimeType)
            try {
                startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                Logger.error("AdDetailActivity", e)
                // No app handles the type: let the user choose.
                viewIntent.setDataAndType(uri, "*/*")
                startActivity(Intent.createChooser(viewIntent, resources.getString(2131952780)))
            }
        } else {
            viewIntent.setDataAndType(uri, "*/*")
            startActivity(Intent.createChooser(viewIntent, resources.getString(2131952780)))
        }
    }

    /**
     * Download a file from the given URL.
     *
     * @param source The file's URL.
     * @param file   The destination file.
     * @param title  The title of the download notification.
     */
    fun downloadFile(source: Uri, file: File?, title: String) {
        // The download is written to the given file, and its notification stays after completion.
        // downloadCompleteReceiver listens for the completion broadcast.
        val request = DownloadManager.Request(source)
        request.setDestinationUri(Uri.fromFile(file))
        request.setTitle(title)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // A short toast announces the download before the request is queued. enqueue returns at
        // once, and the system DownloadManager runs the download.
        Toast.makeText(requireContext(), 2131952064, Toast.LENGTH_SHORT).show()
        this.downloadManager.enqueue(request)
    }

    /**
     * Open the media gallery with the provided parameters.
     */
    fun openMediaGallery(media: GalleryMedia?, trackingAd: TrackingAd?, mediaTabItems: List<Any?>) {
        // The !! on trackingAd and media throw NullPointerException when either is null. Only
        // TabModel entries of the tab items are kept; any other type is dropped.
        val input = MediaGalleryInput(trackingAd!!, mediaTabItems.filterIsInstance<TabModel>(), media!!)
        this.photoLauncher.launch(input, null)
    }

    /**
     * Open a web page in the embedded WebView.
     *
     * @param url The provided URL.
     */
    fun openWebsite(url: String) {
        val hostActivity = this.requireActivity()
        val context = this.requireContext()
        val title = context.getString(2131951635)
        // Builds the sliding web view intent with a fixed string title and kind 5, and starts it
        // through ResourceExtensions.startActivitySafely.
        ResourceExtensions.startActivitySafely(
            hostActivity,
            WebViewSlidingActivity.newIntent(context, url, title, 5)
        )
    }

    /**
     * Start an activity to share the ad via third party apps.
     *
     * @param adShare The share content of the current ad.
     * @param ad      The current ad.
     */
    fun shareAd(adShare: AdShare, ad: Ad) {
        val context = requireContext()
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        val siteName = DomainModule.config().siteName()
        val titleRes = adShare.titleRes
        // With a title resource on the share, subject and body are that one text. Otherwise both
        // come from one format string: the subject with the full site name, and the body with only
        // the part before the first dot, so "alpha.beta" gives "alpha".
        val texts = if (titleRes != 0) {
            val text = context.getString(titleRes)
            Pair(text, text)
        } else {
            val subject = context.getString(2131952856, siteName)
            // The body uses the site name without its domain suffix.
            val body = context.getString(2131952856, siteName.split(".").first())
            Pair(subject, body)
        }
        val textSubject = texts.first
        val textBody = texts.second
        val textOnly = DomainModule.config().isShareTextOnly()
        val shareText = adShare.text
        // Text-only sharing joins body and share text with ". " in EXTRA_TEXT, for example "Look.
        // Flat for sale". Otherwise the share text goes alone, and any image is attached as a
        // content Uri with read permission.
        if (textOnly) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "$textBody. $shareText")
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, textSubject)
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, textSubject)
            val image = adShare.image
            if (image != null) {
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context, DomainModule.config().fileProviderAuthority, image)
                )
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        val chooserTitle = getString(2131951954)
        val senderContext = requireContext()
        // Notified with the app chosen by the user.
        val intentSender: IntentSender = PendingIntent.getBroadcast(
            senderContext, 1000,
            Intent(senderContext, ShareAdBroadcastReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        ).intentSender
        // The chooser gets the IntentSender of a broadcast PendingIntent with request code 1000
        // and FLAG_UPDATE_CURRENT, so repeated shares reuse and update one PendingIntent.
        // FLAG_IMMUTABLE keeps its receiver intent fixed.
        val chooser = Intent.createChooser(shareIntent, chooserTitle, intentSender)
        startActivity(chooser)
    }

    /**
     * Shows the download failure message as a short toast.
     */
    fun showDownloadFailed() {
        val message = getString(2131952062)
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    // endregion

    // region Sections

    /**
     * Creates, updates and removes the section views so that they match the given sections.
     *
     * @param sections The sections to show, in order.
     */
    fun bindSections(sections: List<AdDetailSection>) {
        // Maps the new sections by id in list order; this map replaces sectionViews at the end.
        // When two sections share an id, associateBy keeps the later one.
        val sectionsById = sections.associateBy { it.id }
        (binding.content.sectionsContainer as LinearLayout)
            .removeView((binding.content.loading as ViewAdDetailLoadingBinding).loadingView)
        // After the loading placeholder is removed (which does nothing when it is already gone),
        // views of sections absent from the new list are removed, found by the SectionId tag each
        // created view carries.
        val currentSections = this.sectionViews
        for (section in currentSections.values) {
            if (!sectionsById.containsKey(section.id)) {
                val container = binding.content.sectionsContainer as LinearLayout
                container.removeView(container.findViewWithTag(section.id))
            }
        }
        // For example, with 5 children of which 3 pass the predicate, the offset is 2, so the
        // section at index 0 goes in at position 2, after the children that are not sections.
        val childCount = (binding.content.sectionsContainer as LinearLayout).childCount
        val sectionsContainer = binding.content.sectionsContainer as LinearLayout
        // Children before the sections, used as offset for the insert positions.
        val offset = childCount - sectionsContainer.children.filter(ViewPredicate(22)).count()
        // Unbound sections get a new view inserted at index plus offset; bound ones update their
        // existing view, found by tag. Positions assume that the kept views already follow the
        // list order. For example, existing [A, C] and the list [A, B, C] insert B at offset plus
        // 1, between A and C.
        sections.forEachIndexed { index, section ->
            val isBound = currentSections.containsKey(section.id)
            val sectionId = section.id
            if (!isBound) {
                val position = index + offset
                // The first new section creates the lazy factory.
                val factory = this.sectionViewFactory.value as SectionViewFactory
                val context = factory.context
                // Each branch builds a view, sets its id and background, binds data and attaches
                // listeners. A kind that no branch matches reaches the else branch, which accepts
                // only AdsListSection and throws NoWhenBranchMatchedException for anything else.
                val group: ViewGroup = when (section) {
                    is HeaderSection -> {
                        val headerView = HeaderSectionView(context)
                        headerView.id = 2131362337
                        headerView.setBackgroundColor(ResourceExtensions.backgroundColor(headerView.context))
                        headerView.bindSections(section.specs, section.onMortgageButtonClick, section.onButtonClick)
                        headerView
                    }
                    is InfoSection -> {
                        val infoView = InfoSectionView(context)
                        infoView.id = 2131362333
                        infoView.setBackgroundColor(ResourceExtensions.backgroundColor(infoView.context))
                        infoView.bindDate(section.data)
                        infoView
                    }
                    is AddressSection -> {
                        val addressView = AddressInfoView(context, null, 0)
                        addressView.setBackgroundColor(ResourceExtensions.backgroundColor(addressView.context))
                        addressView.bind(section.data)
                        addressView
                    }
                    is DescriptionSection -> {
                        val descriptionView = DescriptionView(context)
                        descriptionView.id = 2131362312
                        descriptionView.setBackgroundColor(ResourceExtensions.backgroundColor(descriptionView.context))
                        descriptionView.bind(section.data)
                        descriptionView
                    }
                    is CostsSection -> {
                        val costsView = CostsSectionView(context)
                        costsView.id = 2131362301
                        costsView.setBackgroundColor(ResourceExtensions.backgroundColor(costsView.context))
                        costsView.showCosts(section.data)
                        costsView
                    }
                    is LinkSection -> {
                        val linkView = LinkSectionView(context)
                        linkView.id = 2131362307
                        linkView.setBackgroundColor(ResourceExtensions.backgroundColor(linkView.context))
                        // A link label is either a PlainLabel or a ResourceLabel and sets the text
                        // from either; any other label type throws NoWhenBranchMatchedException.
                        val label = section.label
                        if (label is PlainLabel) {
                            linkView.setText(label.text)
                        } else {
                            if (label !is ResourceLabel) {
                                throw NoWhenBranchMatchedException()
                            }
                            linkView.setText(label.text)
                        }
                        linkView.setOnClickListener(SectionClickListener(section, 23))
                        linkView
                    }
                    is AdvertiserSection -> {
                        val advertiserView = AdvertiserSectionView(context)
                        advertiserView.id = 2131362293
                        advertiserView.setBackgroundColor(ResourceExtensions.backgroundColor(advertiserView.context))
                        advertiserView.bind(section.data, section.details, section.options)
                        advertiserView
                    }
                    is FeatureListSection -> {
                        val featureListView = FeatureListView(context)
                        featureListView.id = 2131362311
                        featureListView.setBackgroundColor(ResourceExtensions.backgroundColor(featureListView.context))
                        // The feature list gets a resolved title, a line limit and two listeners:
                        // FeatureListClickListener kind 0 for the overflow items and kind 1 for
                        // view all.
                        featureListView.setTitle(factory.resolveTitle(section.header))
                        featureListView.setMaxLines(section.maxLines)
                        featureListView.setFeatures(section.data)
                        featureListView.setOnShowOverFlowItemsClickListener(FeatureListClickListener(section, 0))
                        featureListView.setOnViewAllClickListener(FeatureListClickListener(section, 1))
                        featureListView
                    }
                    is GallerySection -> {
                        // The gallery's layout is inflated into the section view itself, and the
                        // required children are looked up by id to build its binding by hand. A
                        // missing child throws NullPointerException with the resource name.
                        val gallerySectionView = GallerySectionView(context, null, 0)
                        LayoutInflater.from(context).inflate(2131558541, gallerySectionView)
                        val imageGallery = ViewUtils.findChildViewById(gallerySectionView, 2131362328) as ImageGalleryView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + gallerySectionView.resources.getResourceName(2131362328)
                            )
                        val showAllButton = ViewUtils.findChildViewById(gallerySectionView, 2131362426) as MaterialButton?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + gallerySectionView.resources.getResourceName(2131362426)
                            )
                        val divider = ViewUtils.findChildViewById(gallerySectionView, 2131363141)
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + gallerySectionView.resources.getResourceName(2131363141)
                            )
                        val dividerBinding = ViewDividerBinding(divider, 0)
                        gallerySectionView.binding =
                            ViewGallerySectionBinding(gallerySectionView, imageGallery, showAllButton, dividerBinding)
                        gallerySectionView.orientation = LinearLayout.VERTICAL
                        gallerySectionView.id = 2131362327
                        gallerySectionView.setBackgroundColor(ResourceExtensions.backgroundColor(gallerySectionView.context))
                        val images = section.data
                        // Only the String entries of the data are bound as images, starting at
                        // position 0, and the counter overlay is made visible.
                        gallerySectionView.binding.galleryView.bindData(0, null, images.filterIsInstance<String>())
                        (gallerySectionView.binding.galleryView.binding.layoutView as GalleryCounterView).visibility = View.VISIBLE
                        // The section drives both the click and the page change through two
                        // separate GallerySectionListener instances.
                        gallerySectionView.setOnImageClickListener(GallerySectionListener(section))
                        gallerySectionView.setOnPageChangeListener(GallerySectionListener(section))
                        gallerySectionView
                    }
                    is PlansSection -> {
                        val plansView = PlansSectionView(context)
                        plansView.id = 2131362317
                        plansView.setBackgroundColor(ResourceExtensions.backgroundColor(plansView.context))
                        // Plans bind only String entries, and image clicks go to
                        // ImageClickListener kind 1.
                        plansView.bindItems(section.data.filterIsInstance<String>())
                        plansView.setOnImageClickListener(ImageClickListener(section, 1))
                        plansView
                    }
                    is ExtraInfoSection -> {
                        val extraInfoView = ExtraInfoView(context)
                        extraInfoView.id = 2131362298
                        extraInfoView.setBackgroundColor(ResourceExtensions.backgroundColor(extraInfoView.context))
                        extraInfoView.bind(section.data)
                        extraInfoView
                    }
                    is EnergySection -> {
                        val energyView = EnergySectionView(context, null)
                        // Unlike the gallery, the energy layout is inflated with attachToRoot
                        // false and added by hand, and the required children are looked up in that
                        // inflated child.
                        val energyContent = LayoutInflater.from(context).inflate(2131558457, energyView, false)
                        energyView.addView(energyContent)
                        val consumptionView = ViewUtils.findChildViewById(energyContent, 2131362417) as EnergyConsumptionView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + energyContent.resources.getResourceName(2131362417)
                            )
                        val featuresLayout = ViewUtils.findChildViewById(energyContent, 2131362418) as AdDetailFeaturesLayout<*>?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + energyContent.resources.getResourceName(2131362418)
                            )
                        val showMoreButton = ViewUtils.findChildViewById(energyContent, 2131362875) as MaterialButton?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + energyContent.resources.getResourceName(2131362875)
                            )
                        val divider = ViewUtils.findChildViewById(energyContent, 2131363141)
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + energyContent.resources.getResourceName(2131363141)
                            )
                        val dividerBinding = ViewDividerBinding(divider, 0)
                        energyView.binding = ViewEnergySectionBinding(
                            energyContent as LinearLayout, consumptionView, featuresLayout, showMoreButton, dividerBinding
                        )
                        // The features layout uses FeatureAdapter kind 0, a transformer over
                        // ValueFormatter kind 4, and at most 4 items. The show more button goes to
                        // SectionClickListener kind 21.
                        featuresLayout.adapter = FeatureAdapter(0)
                        featuresLayout.transformer = ValueTransformer(ValueFormatter(4))
                        featuresLayout.maxItems = 4
                        energyView.id = 2131362305
                        energyView.setBackgroundColor(ResourceExtensions.backgroundColor(energyView.context))
                        energyView.showEnergyClasses(section.data)
                        energyView.setOnShowMoreClickListener(SectionClickListener(section, 21))
                        energyView
                    }
                    is NoteSection -> {
                        val noteSectionView = NoteSectionView(context)
                        noteSectionView.id = 2131362326
                        noteSectionView.setBackgroundColor(ResourceExtensions.backgroundColor(noteSectionView.context))
                        noteSectionView.setNote(section.data)
                        // Clicks on the note go to SectionActionHandler kind 20, created with the
                        // section.
                        noteSectionView.setOnNoteViewClickListener(SectionActionHandler(section, 20))
                        noteSectionView
                    }
                    is MortgageSection -> {
                        val mortgageView = MortgageSectionView(context)
                        mortgageView.id = 2131362325
                        mortgageView.setBackgroundColor(ResourceExtensions.backgroundColor(mortgageView.context))
                        mortgageView.bindDetail(section.data)
                        mortgageView.setOnRequestMortgageInfoClicked(SectionClickListener(section, 24))
                        mortgageView
                    }
                    is MapSection -> {
                        val mapSectionView = AdMapSectionView(context)
                        mapSectionView.id = 2131362313
                        mapSectionView.setBackgroundColor(ResourceExtensions.backgroundColor(mapSectionView.context))
                        // The map section gets its ad, a map click listener and the factory's sub
                        // ad listener; its embedded map receives onCreate further down, once the
                        // view is stored.
                        mapSectionView.setAd(section.ad)
                        mapSectionView.setOnMapClickListener(SectionClickListener(section, 20))
                        mapSectionView.setOnSubAdClickListener(factory.subAdClickListener)
                        mapSectionView
                    }
                    is AdvertiserBadgeSection -> {
                        val badgeView = AdvertiserBadgeView(context)
                        badgeView.id = 2131362273
                        badgeView.setBackgroundColor(ResourceExtensions.backgroundColor(badgeView.context))
                        badgeView.bindData(section.data, section.extra)
                        badgeView
                    }
                    is ContactSection -> {
                        val contactView = AdvertiserContactView(context)
                        contactView.id = 2131362274
                        val pagedAd = section.pagedAd
                        val binder = contactView.binder
                        // The binder takes the paged ad and its tracker is bound to it before
                        // anything is read back. The ad inside is required, so a paged ad without
                        // one throws at the !!.
                        binder.pagedAd = pagedAd
                        val tracker = binder.tracker as ContactTracker
                        tracker.bind(pagedAd)
                        val boundPagedAd = binder.pagedAd as PagedAd
                        val boundAd = boundPagedAd.ad!!
                        val agency = boundAd.agency
                        val ownerView = binder.view as AdvertiserContactView
                        val viewBinding = ownerView.binding
                        // Professional agencies show logo, name, address, today's schedule,
                        // interaction mode and agent. Any other advertiser, or one with no agency,
                        // gets the private advertiser label and a generic avatar.
                        if (agency != null && agency.isProfessional) {
                            val logoUrl = agency.logoUrl
                            val logo = logoUrl ?: ""
                            val iconContext = ownerView.context
                            val tintContext = ownerView.context
                            val tint = ResourceExtensions.iconTint(tintContext)
                            // The tinted placeholder is also the error image, so a logo that fails
                            // to load leaves the placeholder in place.
                            val placeholder: Drawable? =
                                ResourceExtensions.tint(ResourceExtensions.drawable(iconContext, 2131231199), tint)
                            val logoView: ImageView = viewBinding.agencyLogo
                            val imageLoader = Coil.imageLoader(logoView.context)
                            val request = ImageRequest.Builder(logoView.context)
                                .data(logo)
                                .target(logoView)
                                .placeholder(placeholder)
                                .error(placeholder)
                                .build()
                            imageLoader.enqueue(request)
                            val agencyName = agency.name
                            val agencyNameView: TextView = viewBinding.agencyName
                            // Name and address are shown only when not blank and are set to GONE
                            // otherwise, so the view never shows blank rows.
                            if (agencyName != null && !agencyName.isBlank()) {
                                val name = agency.name!!
                                agencyNameView.visibility = View.VISIBLE
                                agencyNameView.text = name
                            } else {
                                agencyNameView.visibility = View.GONE
                            }
                            val agencyAddress = agency.address
                            val agencyAddressView: TextView = viewBinding.agencyAddress
                            if (agencyAddress != null && !agencyAddress.isBlank()) {
                                val address = agency.address!!
                                agencyAddressView.visibility = View.VISIBLE
                                agencyAddressView.text = address
                            } else {
                                agencyAddressView.visibility = View.GONE
                            }
                            val schedule: ZenveTra? = agency.schedule
                            val scheduleView = viewBinding.scheduleContainer
                            if (schedule != null) {
                                val day: ZenveTraDay = schedule.todaySchedule
                                scheduleView.visibility = View.VISIBLE
                                viewBinding.scheduleDay.text = day.day
                                // Today's hours are joined with single spaces, so ["9:00-13:00",
                                // "15:00-19:00"] gives "9:00-13:00 15:00-19:00".
                                val hours = day.hours.joinToString(" ")
                                viewBinding.scheduleHours.text = hours
                            } else {
                                scheduleView.visibility = View.GONE
                            }
                            viewBinding.agencyContainer.visibility = View.VISIBLE
                            // Restricted contacts in the config win over the agency's extended
                            // contacts; otherwise the agency gets extended or standard contacts.
                            // The choice is stored on the binder and applied to the view.
                            val interaction: AgencyInteraction = if ((binder.flags as AppConfig).isContactRestricted()) {
                                RestrictedInteraction
                            } else if (agency.hasExtendedContacts) {
                                ExtendedInteraction
                            } else {
                                StandardInteraction
                            }
                            binder.interaction = interaction
                            ownerView.setAgencyInteraction(interaction)
                            val agent = boundAd.agent
                            val agentName = if (agent != null) agent.name else null
                            // The agent row appears only when both name and surname are non-blank.
                            // The full name joins them with one space, so "A" and "B" give "A B";
                            // otherwise the agent area is hidden.
                            if (agentName != null && !agentName.isBlank()) {
                                val agentSurname = if (agent != null) agent.surname else null
                                if (agentSurname != null && !agentSurname.isBlank()) {
                                    val builder = StringBuilder()
                                    if (agent != null) {
                                        val name = agent.name
                                        if (name != null) {
                                            builder.append(name)
                                        }
                                    }
                                    if (agent != null) {
                                        val surname = agent.surname
                                        if (surname != null) {
                                            if (!builder.isBlank()) {
                                                builder.append(" ")
                                            }
                                            builder.append(surname)
                                        }
                                    }
                                    val fullName = builder.toString()
                                    ownerView.setAgentVisible(true)
                                    val agentNameView: TextView = viewBinding.agentName
                                    agentNameView.text = fullName
                                    agentNameView.visibility = View.VISIBLE
                                    val avatarUrl = if (agent != null) agent.imageUrl else null
                                    ownerView.setAgentVisible(true)
                                    val avatarView: ImageView = viewBinding.agentAvatar
                                    val avatarContext = ownerView.context
                                    val avatarTintContext = ownerView.context
                                    val avatarTint = ResourceExtensions.iconTint(avatarTintContext)
                                    // The avatar loads from the agent's image URL, with the same
                                    // tinted drawable as placeholder.
                                    UiHelpers.loadImage(
                                        avatarView, avatarUrl,
                                        ResourceExtensions.tint(ResourceExtensions.drawable(avatarContext, 2131231199), avatarTint)
                                    )
                                } else {
                                    ownerView.setAgentVisible(false)
                                }
                            } else {
                                ownerView.setAgentVisible(false)
                            }
                        } else {
                            // The private branch hides the agency block and the agent name but
                            // still marks the agent area visible, so the avatar slot shows the
                            // private icon next to the fixed label.
                            viewBinding.agencyContainer.visibility = View.GONE
                            val privateLabel: TextView = viewBinding.privateAdvertiser
                            privateLabel.visibility = View.VISIBLE
                            viewBinding.agentName.visibility = View.GONE
                            privateLabel.setText(2131952619)
                            ownerView.setAgentVisible(true)
                            val iconContext = ownerView.context
                            val tintContext = ownerView.context
                            val tint = ResourceExtensions.iconTint(tintContext)
                            val drawable: Drawable? =
                                ResourceExtensions.tint(ResourceExtensions.drawable(iconContext, 2131231200), tint)
                            viewBinding.agentAvatar.setImageDrawable(drawable)
                        }
                        // The deep link and the AdDetail entry point are set on the binder, its
                        // tracker and the tracker's parameters, where the contact events read
                        // them.
                        val deepLink = section.deepLink
                        binder.deepLink = deepLink
                        val contactTracker = binder.tracker as ContactTracker
                        contactTracker.deepLink = deepLink
                        contactTracker.entryPoint = EntryPoint.AdDetail
                        (contactTracker.trackingParams as CallAdvertiserPresenter).entryPoint = EntryPoint.AdDetail
                        contactView
                    }
                    is ActionSection -> {
                        val actionView = ActionSectionView(context)
                        actionView.id = 2131362330
                        // The action section binds no data; it only gets SectionClickListener kind
                        // 22.
                        actionView.setOnClickListener(SectionClickListener(section, 22))
                        actionView
                    }
                    is RelatedListSection -> {
                        // The three list sections share one factory method and differ only in view
                        // id and in the SectionListClickListener kind: 2, 4 or 3.
                        factory.createSectionView(section.data, 2131362334, SectionListClickListener(factory, 2))
                    }
                    is AdditionalListSection -> {
                        factory.createSectionView(section.data, 2131362299, SectionListClickListener(factory, 4))
                    }
                    is DocumentListSection -> {
                        factory.createSectionView(section.data, 2131362292, SectionListClickListener(factory, 3))
                    }
                    is TableSection -> {
                        val tableView = TableSectionView(context, null, 0)
                        tableView.id = 2131362290
                        tableView.setBackgroundColor(ResourceExtensions.backgroundColor(tableView.context))
                        // Table item clicks go to the factory's listener. The table gets the
                        // factory margin at start, top and end, and no bottom margin.
                        val adapter = FeatureTableAdapter(1)
                        adapter.onItemClick = factory.itemClickListener
                        val marginStart = factory.sectionMargin()
                        val marginTop = factory.sectionMargin()
                        val marginEnd = factory.sectionMargin()
                        val params = (tableView.binding.tableLayout as ExpandableTableLayout<*>).layoutParams
                            as ViewGroup.MarginLayoutParams
                        params.marginStart = marginStart
                        params.topMargin = marginTop
                        params.marginEnd = marginEnd
                        params.bottomMargin = 0
                        tableView.setAdapter(adapter)
                        tableView.bind(section.data)
                        tableView
                    }
                    is GridSection -> {
                        // Both grid kinds use the factory margin as their horizontal and vertical
                        // item spacing; the transformed grid also sets ItemTransformer kind 4.
                        val gridView = GridSectionView(context, null, 0)
                        gridView.id = 2131362291
                        gridView.setBackgroundColor(ResourceExtensions.backgroundColor(gridView.context))
                        gridView.setItemSpacing(factory.sectionMargin(), factory.sectionMargin())
                        gridView.setAdapter(FeatureAdapter(2))
                        gridView.bind(section.data)
                        gridView
                    }
                    is TransformedGridSection -> {
                        val gridView = TransformedGridSectionView(context, null, 0)
                        gridView.id = 2131362289
                        gridView.setBackgroundColor(ResourceExtensions.backgroundColor(gridView.context))
                        gridView.setItemSpacing(factory.sectionMargin(), factory.sectionMargin())
                        gridView.setAdapter(FeatureAdapter(3))
                        gridView.setTransformer(ItemTransformer(4))
                        gridView.bind(section.data)
                        gridView
                    }
                    is SurfaceItem -> {
                        // The surfaces' totals as a grid of features, under the section's title,
                        // with the button that opens the whole table.
                        val surfaceView = TransformedGridSectionView(context, null, 0)
                        // Unlike the other sections, this view gets no view id; only the SectionId
                        // tag set below identifies it.
                        surfaceView.setBackgroundColor(ResourceExtensions.backgroundColor(surfaceView.context))
                        surfaceView.setItemSpacing(factory.sectionMargin(), factory.sectionMargin())
                        surfaceView.setAdapter(FeatureAdapter(3))
                        surfaceView.setTransformer(ItemTransformer(4))
                        surfaceView.bind(section.surfaceData.surfaceTotal)
                        surfaceView.setTitle(factory.resolveTitle(section.title))
                        surfaceView.setActionLabel(section.actionLabel.textResId)
                        // The click passes the section's own surface data to the section's action
                        // callback.
                        surfaceView.setActionOnClickListener { section.actionClickListener(section.surfaceData) }
                        surfaceView
                    }
                    else -> {
                        // AdsListSection is compared by equality as a single value. Its view
                        // starts hidden, and showSuggestedAds reveals it when there are ads to
                        // list.
                        if (section != AdsListSection) {
                            throw NoWhenBranchMatchedException()
                        }
                        val adsView = AdListSectionView(context)
                        adsView.id = 2131362335
                        adsView.visibility = View.GONE
                        adsView
                    }
                }
                // Titled and max-lines sections apply their title and line limit when the built
                // view supports them; a null title leaves the view's own title.
                if (section is TitledSection && group is TitledSectionView) {
                    section.title?.let { group.setTitle(factory.resolveTitle(it)) }
                }
                if (section is MaxLinesSection && group is MaxLinesView) {
                    group.setMaxLines(section.maxLines)
                }
                // Updates and removals find this view by the SectionId tag.
                group.tag = sectionId
                // Special views are remembered in fields; a later section of the same kind
                // replaces the reference.
                if (group is NoteSectionView) {
                    this.noteView = group
                } else if (group is GallerySectionView) {
                    this.galleryView = group
                } else if (group is AdMapSectionView) {
                    this.mapView = group
                    val googleMapView = group.googleMapView
                    if (googleMapView != null) {
                        // The embedded map needs onCreate before use. onResume, onPause,
                        // onLowMemory and onDestroyView forward to the same map afterwards.
                        googleMapView.map.onCreate(null)
                    }
                } else if (group is AdvertiserContactView) {
                    // The contact section's action buttons are linked to the sticky bar, and
                    // calls, navigation and item clicks come back to this fragment or the section;
                    // onDestroyView unlinks the buttons.
                    this.contactButtons = group
                    group.setOnCallClickListener(this)
                    binding.detailContactButtons.setDependentButtons(group.binding.actionButtons)
                    group.setNavigator(this)
                    binding.detailContactButtons.setOnContactItemClickListener(group as ContactItemClickListener)
                } else if (group is AdListSectionView) {
                    this.adListView = group
                    // The adapter from onViewCreated is shared with this view, so showSuggestedAds
                    // reaches it through adAdapter.
                    group.adAdapter = this.adAdapter
                }
                (binding.content.sectionsContainer as LinearLayout).addView(group, position)
            } else {
                // Existing sections are rebound in place. A view that cannot be found by tag is
                // logged and skipped.
                val view = (binding.content.sectionsContainer as LinearLayout).findViewWithTag<View>(sectionId)
                if (view == null) {
                    Logger.warning("AdDetailActivity", "View for section $sectionId not found")
                } else if (section is HeaderSection && view is HeaderSectionView) {
                    view.bindSections(section.specs, section.onMortgageButtonClick, section.onButtonClick)
                } else if (section is InfoSection && view is InfoSectionView) {
                    view.bindDate(section.data)
                } else if (section is AddressSection && view is AddressInfoView) {
                    view.bind(section.data)
                } else if (section is DescriptionSection && view is DescriptionView) {
                    view.bind(section.data)
                } else if (section is CostsSection && view is CostsSectionView) {
                    view.showCosts(section.data)
                } else if (section is LinkSection && view is LinkSectionView) {
                    val label = section.label
                    if (label is PlainLabel) {
                        view.setText(label.text)
                    } else {
                        if (label !is ResourceLabel) {
                            throw NoWhenBranchMatchedException()
                        }
                        view.setText(label.text)
                    }
                } else if (section is FeatureListSection && view is FeatureListView) {
                    view.setFeatures(section.data)
                } else if (section is GallerySection && view is GallerySectionView) {
                    val images = section.data
                    // A gallery update rebinds only the String entries, from position 0.
                    view.binding.galleryView.bindData(0, null, images.filterIsInstance<String>())
                } else {
                    val isPlans = section is PlansSection
                    if (isPlans && view is PlansSectionView) {
                        view.bindItems((section as PlansSection).data.filterIsInstance<String>())
                    } else if (section is ExtraInfoSection && view is ExtraInfoView) {
                        view.bind(section.data)
                    } else if (isPlans && view is PlansSectionView) {
                        view.bindItems((section as PlansSection).data.filterIsInstance<String>())
                    } else if (section is EnergySection && view is EnergySectionView) {
                        view.showEnergyClasses(section.data)
                    } else if (section is NoteSection && view is NoteSectionView) {
                        view.setNote(section.data)
                    } else if (section is MortgageSection && view is MortgageSectionView) {
                        view.bindDetail(section.data)
                    } else if (section is AdvertiserSection && view is AdvertiserSectionView) {
                        view.bind(section.data, section.details, section.options)
                    } else if (section is MapSection && view is AdMapSectionView) {
                        view.setAd(section.ad)
                    } else if (section is AdvertiserBadgeSection && view is AdvertiserBadgeView) {
                        view.bindData(section.data, section.extra)
                    } else if (section is ContactSection && view is AdvertiserContactView) {
                        val pagedAd = section.pagedAd
                        val binder = view.binder
                        binder.pagedAd = pagedAd
                        val tracker = binder.tracker as ContactTracker
                        tracker.bind(pagedAd)
                        val boundPagedAd = binder.pagedAd as PagedAd
                        val boundAd = boundPagedAd.ad!!
                        val agency = boundAd.agency
                        val ownerView = binder.view as AdvertiserContactView
                        val viewBinding = ownerView.binding
                        if (agency != null && agency.isProfessional) {
                            var logo = agency.logoUrl
                            if (logo == null) {
                                logo = ""
                            }
                            val iconContext = ownerView.context
                            val tintContext = ownerView.context
                            val tint = ResourceExtensions.iconTint(tintContext)
                            val placeholder: Drawable? =
                                ResourceExtensions.tint(ResourceExtensions.drawable(iconContext, 2131231199), tint)
                            val logoView: ImageView = viewBinding.agencyLogo
                            val imageLoader = Coil.imageLoader(logoView.context)
                            val request = ImageRequest.Builder(logoView.context)
                                .data(logo)
                                .target(logoView)
                                .placeholder(placeholder)
                                .error(placeholder)
                                .build()
                            imageLoader.enqueue(request)
                            val agencyName = agency.name
                            val agencyNameView: TextView = viewBinding.agencyName
                            if (agencyName != null && !agencyName.isBlank()) {
                                val name = agency.name!!
                                agencyNameView.visibility = View.VISIBLE
                                agencyNameView.text = name
                            } else {
                                agencyNameView.visibility = View.GONE
                            }
                            val agencyAddress = agency.address
                            val agencyAddressView: TextView = viewBinding.agencyAddress
                            if (agencyAddress != null && !agencyAddress.isBlank()) {
                                val address = agency.address!!
                                agencyAddressView.visibility = View.VISIBLE
                                agencyAddressView.text = address
                            } else {
                                agencyAddressView.visibility = View.GONE
                            }
                            val schedule: ZenveTra? = agency.schedule
                            val scheduleView = viewBinding.scheduleContainer
                            if (schedule != null) {
                                val day: ZenveTraDay = schedule.todaySchedule
                                scheduleView.visibility = View.VISIBLE
                                viewBinding.scheduleDay.text = day.day
                                val hours = day.hours.joinToString(" ")
                                viewBinding.scheduleHours.text = hours
                            } else {
                                scheduleView.visibility = View.GONE
                            }
                            viewBinding.agencyContainer.visibility = View.VISIBLE
                            val interaction: AgencyInteraction = if ((binder.flags as AppConfig).isContactRestricted()) {
                                RestrictedInteraction
                            } else if (agency.hasExtendedContacts) {
                                ExtendedInteraction
                            } else {
                                StandardInteraction
                            }
                            binder.interaction = interaction
                            ownerView.setAgencyInteraction(interaction)
                            val agent = boundAd.agent
                            val agentName = if (agent != null) agent.name else null
                            if (agentName != null && !agentName.isBlank()) {
                                val agentSurname = if (agent != null) agent.surname else null
                                if (agentSurname != null && !agentSurname.isBlank()) {
                                    val builder = StringBuilder()
                                    if (agent != null) {
                                        val name = agent.name
                                        if (name != null) {
                                            builder.append(name)
                                        }
                                    }
                                    if (agent != null) {
                                        val surname = agent.surname
                                        if (surname != null) {
                                            if (!builder.isBlank()) {
                                                builder.append(" ")
                                            }
                                            builder.append(surname)
                                        }
                                    }
                                    val fullName = builder.toString()
                                    ownerView.setAgentVisible(true)
                                    val agentNameView: TextView = viewBinding.agentName
                                    agentNameView.text = fullName
                                    agentNameView.visibility = View.VISIBLE
                                    val avatarUrl = if (agent != null) agent.imageUrl else null
                                    ownerView.setAgentVisible(true)
                                    val avatarView: ImageView = viewBinding.agentAvatar
                                    val avatarContext = ownerView.context
                                    val avatarTintContext = ownerView.context
                                    val avatarTint = ResourceExtensions.iconTint(avatarTintContext)
                                    UiHelpers.loadImage(
                                        avatarView, avatarUrl,
                                        ResourceExtensions.tint(ResourceExtensions.drawable(avatarContext, 2131231199), avatarTint)
                                    )
                                } else {
                                    ownerView.setAgentVisible(false)
                                }
                            } else {
                                ownerView.setAgentVisible(false)
                            }
                        } else {
                            viewBinding.agencyContainer.visibility = View.GONE
                            val privateLabel: TextView = viewBinding.privateAdvertiser
                            privateLabel.visibility = View.VISIBLE
                            viewBinding.agentName.visibility = View.GONE
                            privateLabel.setText(2131952619)
                            ownerView.setAgentVisible(true)
                            val iconContext = ownerView.context
                            val tintContext = ownerView.context
                            val tint = ResourceExtensions.iconTint(tintContext)
                            val drawable: Drawable? =
                                ResourceExtensions.tint(ResourceExtensions.drawable(iconContext, 2131231200), tint)
                            viewBinding.agentAvatar.setImageDrawable(drawable)
                        }
                    } else if (section is RelatedListSection && view is SectionListView) {
                        view.bind(section.data)
                    } else if (section is AdditionalListSection && view is SectionListView) {
                        view.bind(section.data)
                    } else if (section is DocumentListSection && view is SectionListView) {
                        view.bind(section.data)
                    } else if (section is TableSection && view is TableSectionView) {
                        view.bind(section.data)
                    } else if (section is GridSection && view is GridSectionView) {
                        view.bind(section.data)
                    } else if (section is TransformedGridSection && view is TransformedGridSectionView) {
                        view.bind(section.data)
                    } else {
                        // A section whose kind does not match its view's kind, or one with no
                        // update path such as an ActionSection or a SurfaceItem, is only logged.
                        Logger.warning(
                            "AdDetailSectionViewBinder",
                            "Cannot bind view " + view::class.simpleName + " with " + sectionId
                        )
                    }
                }
            }
        }
        // The first child tagged with a SectionId is told that binding is done when it is a
        // BindableSectionView. first throws NoSuchElementException when no child carries such a
        // tag, for example after binding an empty list.
        val firstSectionView = (binding.content.sectionsContainer as LinearLayout).children
            .first { it.tag is SectionId }
        val bindableView = if (firstSectionView is BindableSectionView) firstSectionView else null
        if (bindableView != null) {
            bindableView.onSectionsBound()
        }
        // sectionViews is replaced last, so every check above compared against the sections of the
        // previous call.
        currentSections.clear()
        currentSections.putAll(sectionsById)
    }

    // endregion


    // region State and helpers shared with the presenter and the section helpers

    /** The presenter, for the helpers that ask the fragment for it. */
    fun presenter(): AdDetailPresenter = presenter

    /** The binding, for the helpers that ask the fragment for it. */
    fun binding(): FragmentAdDetailBinding = binding

    /** Whether the ad arrived as a stub, with only the data of its card; the menu reads it once. */
    var isStubAd = false

    /** The location of the email button, kept while the map fills the screen. */
    var scrollTarget = 0

    /** The visibility of the contact buttons before the map filled the screen. */
    var adSlotView = View.VISIBLE

    /** The same as [adSlotView], under the presenter's name. */
    var contactButtonsVisibility: Int
        get() = adSlotView
        set(value) {
            // Both names write the single stored value.
            adSlotView = value
        }

    /** The scroll position kept while the map fills the screen: the same as [scrollOffset]. */
    val savedScrollY: Int
        get() = scrollOffset

    /** The map section, once bound: the same as [mapView]. */
    val mapSectionView: AdMapSectionView?
        get() = mapView

    /** Whether the toolbar's navigation icon is the one of a modal screen. */
    val navigationIconStyle: Boolean
        get() = isOpenedAsModal()

    /** Whether the map is collapsed, with the content shown. */
    var mapCollapsed = true

    /** Whether the content under the map is shown. */
    var contentVisible = true

    /** Whether the toolbar is drawn over the ad's images, with no background of its own. */
    var toolbarTransparent = false

    /** Whether the toolbar shows the actions on the ad. */
    var showToolbarActions = true

    /** Whether the actions of the toolbar can be used. */
    var actionsEnabled = true

    /** Whether the ad is saved: the toolbar shows its first action as active. */
    var primaryActionActive = false

    /** Whether the advertiser was contacted: the toolbar shows its second action as active. */
    var secondaryActionActive = false

    /** The result given back to the screen that opened the ad. */
    val resultIntent: Intent
        get() = intent

    /** The message bar shown last, so that it can be dismissed. */
    var messageHolder: MessageHolder? = null

    /** The gallery of the floor plans, once its section is bound. */
    var floorPlansGallery: GallerySectionView? = null

    /** Opens the note of the ad: the launcher of the note screen. */
    val noteLauncher: ActivityResultLauncher<Any>
        get() = settingsLauncher

    /** How far the app bar can still scroll before it is collapsed. */
    var currentVerticalOffset = 0

    /** The scroll positions that the app bar covers, kept in step with it until it collapses. */
    var scrollRange: ScrollRange? = null

    /** The scroll position at which the app bar is collapsed. */
    fun collapseOffset(): Int = binding.appBar.totalScrollRange

    /** Binds the sections that the presenter built: the same as [bindSections]. */
    fun showSections(sections: List<AdDetailSection>) = bindSections(sections)

    /** Opens the media screen on the [media] tab: the same as [openMediaGallery]. */
    fun openMedia(media: GalleryMedia, trackingAd: TrackingAd, mediaTabItems: List<Any?>) =
        openMediaGallery(media, trackingAd, mediaTabItems)

    /**
     * Opens the media screen on the tab of the detail's media button [mediaType]: photos and
     * plans are images, then the videos; the virtual tour opens its own screen on the ad's tour.
     */
    fun openMedia(mediaType: mediamodel.MediaType, trackingAd: TrackingAd, mediaTabItems: List<Any?>) =
        if (mediaType == mediamodel.MediaType.VTOUR) {
            // The virtual tour skips the media gallery and starts its own activity with the ad's
            // tour URL under "webview_url". Other types map to a gallery tab.
            startActivity(
                Intent(requireContext(), it.mivenia.android.ad.detail.vtour.presentation.VirtualTourActivity::class.java)
                    .putExtra("webview_url", (requirePresenter() as AdDetailPresenter).ad.virtualTourUrl)
            )
        } else openMediaGallery(
            when (mediaType) {
                // Photos, floor plans and photo plans all open the images tab, and videos open the
                // videos tab. Any other type throws IllegalArgumentException.
                mediamodel.MediaType.PHOTOS, mediamodel.MediaType.FLOOR_PLANS,
                mediamodel.MediaType.PHOTO_PLAN -> GalleryMedia.IMAGES
                mediamodel.MediaType.VIDEOS -> GalleryMedia.VIDEOS
                mediamodel.MediaType.VTOUR -> GalleryMedia.VIRTUAL_TOUR
                else -> throw IllegalArgumentException("No media tab for $mediaType")
            },
            trackingAd,
            mediaTabItems,
        )

    /**
     * The one-tap sign-in that the detail offers to a signed-out user (the presenter shows it at
     * most every two days); it signs in through this screen, as the home screen does.
     */
    val oneTapSignInWrapper: OneTapSignInWrapper by lazy {
        // Built lazily on first access. That access needs an attached fragment, since
        // requireContext and requireActivity throw otherwise. The account service is initialized
        // with the activity right after construction.
        val context = requireContext()
        OneTapSignInWrapper(
            Managers.searchesManager(context),
            ActivityModule.contactManager(context),
            ActivityModule.pushManager(context),
            Managers.userManager(context),
            Managers.propertyAccountManager(context),
            this,
            ServiceLocator.appComponent().createTracker(),
            ServiceLocator.config(),
            EntryPoint.AdDetail
        ).apply {
            // Its sign-in client needs the activity, as on the home and login screens.
            accountService.initialize(requireActivity())
        }
    }

    /** The one-tap sign-in succeeded: the ad is loaded again for the signed-in user. */
    override fun onLoginSucceeded() {
        (requirePresenter() as AdDetailPresenter).reload()
    }

    override fun setLoading(loading: Boolean) {
        // Maps the AuthView loading flag onto the progress dialog.
        if (loading) showLoading() else hideLoading()
    }

    /** The one-tap account has no account in the app yet: the registration opens, filled in from it. */
    override fun onUserNotRegistered(user: SocialUser) {
        // Passes the one-tap user to the login intent, so registration starts from that account.
        startActivity(LoginIntentFactory.createLoginIntent(requireContext(), 5, EntryPoint.AdDetail, null, user))
    }

    /** The account was created by the one-tap sign-in: the registration opens to complete it. */
    override fun onSignupRequired() {
        // Builds the same login intent with a different launch kind and no user.
        startActivity(LoginIntentFactory.createLoginIntent(requireContext(), 1, EntryPoint.AdDetail))
    }

    /** Opens the messaging thread of [intent]: the user's conversation with the advertiser about the ad. */
    fun startThread(intent: Intent) {
        startActivity(intent)
    }

    /** The address on the summary was clicked: the map of the ad opens ([AdDetailSupplier] kind 1). */
    fun onAddressMapClick() {
        // Creates AdDetailSupplier kind 1 and runs it at once.
        AdDetailSupplier(this, 1).invoke()
    }

    /** Opens [url] in the app's web view: the same as [openWebsite]. */
    fun openUrl(url: String) = openWebsite(url)

    /** Opens the note of the ad, as the notes screen is launched from the app's callbacks: the same as [noteLauncher]. */
    val notesLauncher: ActivityResultLauncher<Any>
        get() = settingsLauncher

    /** The scroll tracking of this visit, while the presenter has it enabled: the same as [pageTracker]. */
    var scrollTracker: PageTracker?
        get() = pageTracker
        set(value) {
            pageTracker = value
        }

    /** The job that sends the scroll tracking while the view lives. */
    var scrollTrackingJob: Job? = null

    /** Sends the scroll tracking of this visit: the same as [runDetailCoroutine]. */
    suspend fun collectScrollEvents() = runDetailCoroutine()

    /** An error of the ad's loading: the same as [showError]. */
    override fun onError(e: Throwable) = showError(e)

    /** The user's last contact with the advertiser of the ad: the contact section writes on with it. */
    fun updateContact(contact: ContactInfo) {
        // Does nothing when no contact section is bound; otherwise the binder receives the
        // contact.
        contactButtons?.binder?.contactInfo = contact
    }

    /** Tells, in the contact section, since when ([date]) the user and the advertiser have been in contact. */
    fun showChatStartDate(date: String?) {
        contactButtons?.showChatStartDate(date)
    }

    /** The user has no contact with the advertiser to tell of. */
    fun hideChatStartDate() {
        contactButtons?.hideChatStartDate()
    }

    /** Shows the ads similar to this one in the ads list section. */
    fun showSuggestedAds(models: List<AdUiModel>) {
        // Without a bound ads list section the models are dropped. Otherwise the hidden section is
        // shown and the shared adapter receives the items.
        val listView = adListView ?: return
        listView.visibility = View.VISIBLE
        adAdapter?.submitItems(models)
    }

    /** A project has no contact buttons of its own: the sticky contact bar is hidden for it. */
    fun setupProjectView() {
        // Sets both the remembered visibility and the bar itself, so a value restored later from
        // contactButtonsVisibility keeps the bar hidden as well.
        contactButtonsVisibility = View.GONE
        binding.detailContactButtons.visibility = View.GONE
    }

    /** Asks the advertiser for information about the ad, through the contact form of [params]. */
    fun sendInfoRequest(params: InfoRequestParams) {
        // Only the ad id, ad info and entry point are copied from params. The form opens through
        // contactLauncher, as in openContactForm.
        openContactForm(ContactArgs(adId = params.adId, adInfo = params.adInfo, entryPoint = params.entryPoint))
    }

    /**
     * Opens the document [doc] of the ad: a copy already downloaded opens at once, any other is
     * downloaded first and opened when the download ends ([downloadCompleteReceiver]).
     */
    override fun onDocClick(doc: Doc) {
        // A document without a link is ignored. The file name is the title plus the extension when
        // there is one, so "Plan" and "pdf" give "Plan.pdf", and without an extension just "Plan".
        val link = doc.link ?: return
        val name = if (doc.ext.isNullOrEmpty()) doc.title else doc.title + "." + doc.ext
        // The file lives in the app's external downloads folder, so an earlier download with the
        // same name opens without a new download. When getExternalFilesDir returns null, the File
        // is built from the name alone.
        val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name)
        if (file.exists()) {
            openFile(file)
        } else {
            downloadFile(Uri.parse(link), file, doc.title)
        }
    }

    /** Opens the unit [property] of the project shown. */
    override fun onSubPropertyClicked(property: Ad) {
        (requirePresenter() as AdDetailPresenter).openSubProperty(property)
    }

    /** Shows the one-tap sign-in screen that the wrapper prepared ([intentSender]); its result comes back to the wrapper. */
    fun onOneTapResult(intentSender: IntentSender) {
        // The sign-in sheet starts through agencyLauncher with an IntentSenderRequest built from
        // the sender.
        agencyLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
    }

    // endregion

    companion object
}
