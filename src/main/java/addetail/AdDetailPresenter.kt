/*
 * Drives the detail screen of one Ad: it fills AdDetailFragment's gallery, media strip, summary
 * and ordered section list, and turns the user's clicks into analytics events, navigation and
 * repository requests. start is the entry point. It tracks the view and binds the views, then
 * either shows the details at once or loads the full ad through a RepositoryActionTask run with a
 * PresenterCallback on this presenter. Ad actions and info requests check the login first; when
 * the user is logged out, the wanted action is parked as a code in deferredDetailSessionId and
 * resumePendingAction replays it. The flag bits 4 and 8 in initialFlags decide which toolbar menu
 * state updateMenuState marks, and the lower members expose the same fields and methods under the
 * names the rest of the screen calls.
 */
package addetail

import app.ad2.AdManager
import contact.ActionFactory
import actionbar.ActionBarUtils
import app.contact.PagedAd
import app.contact.ContactNavigator
import android.content.Context
import ad.detail.presenter2.AdDetailFragment
import ad.detail.presenter2.collectDetailLifecycle
import ad.detail.presenter2.mediaSection
import ad.detail.presenter2.noMediaPlaceholder
import ad.detail.presenter2.scrollView
import ad.detail.presenter2.summary
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import anim.AnimatorCallbacks
import animations.ViewAnimations
import useractions.AdUserDataProvider
import banners.MortgageBanner
import callbacks.AdActionCallback
import clicks.ClickListeners
import com.google.android.material.appbar.AppBarLayout
import config.AppConfig
import connection.ConnectionFactory
import country.CountryHelper
import databinding.AdDetailSummaryContentBinding
import app.tracking.TrackingDelegate
import events.AdViewedEvent
import events.ClickSource
import events.FloorPlansOpenedEvent
import events.MapOpenedEvent
import events.MortgageAction
import app.ads.analytics.MortgageClickEvent
import events.MortgagePosition
import events.PhotoPlanOpenedEvent
import events.PhotosOpenedEvent
import events.ProjectViewedEvent
import events.VideosOpenedEvent
import events.VirtualTourOpenedEvent
import features.FeatureFlags
import features.RemoteFeatureFlags
import functions.PresenterFunction0
import functions.PresenterFunction1
import functions.PresenterFunction2
import functions.SectionOrderComparator
import handlers.ActionHandlers
import app.map.search2.RemoteConfigProvider
import app.map.search2.WorkHelper
import app.log.AppHelpers
import host.ContactButtonsHost
import inforequest.InfoRequestParams
import intents.IntentFactory
import it.mivenia.android.ContextualException
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.domain.model.MainFeatures
import it.mivenia.android.ad.detail.map.presentation.AdDetailMapActivity
import it.mivenia.android.ad.detail.media.presentation.AdDetailMediaSectionView
import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryView
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.media.image.ImageGalleryView
import it.mivenia.android.widget.AppPlaceholderTextView
import it.mivenia.android.widget.DiscountedPriceView
import it.mivenia.android.widget.LockableNestedScrollView
import kotlinx.coroutines.launch
import listing.ListingPosition
import listutils.CollectionChecks
import app.logging.AppLogger
import login.LoginRequest
import loginflow.LoginLauncher
import mapping.AdMapper
import mediamodel.MediaItem
import mediamodel.MediaType
import app.compat.AppBridge
import app.compat.MediaQueryBuilder
import navigation.AdNavCoordinator
import navigation.BackStackEntry
import navigation.DefaultAdNavCoordinator
import app.util.descriptor.OverriddenNeighbors
import app.search.tabs.ContactOrigin
import prefs.PreferencesStore
import ad.AdRepository
import requests.AdActionRequest
import requests.AdActionRequests
import sectionorder.SectionOrder
import app.ad.ObjectHolder
import storage.SharedPreferencesHolder
import text.TextChecks
import surface.SurfaceRow
import surface.SurfaceTable
import app.search3.SearchSyncTask
import app.sync2.RepositoryActionTask
import tracking.AdDetailEventHandler
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint
import tracking.EventTracker
import metadata.AppUtils
import app.login.UserManager
import kotlin.random.Random

/**
 * Every constructor argument is kept as a property. Only initialFlags and referrer are written by
 * the shown code, through addFlag and the note setter; ad is a var but is only read here. The
 * class implements AdDetailContract, whose onItemClicked is overridden near the end so that the
 * media strip can send its clicks back here.
 */
class AdDetailPresenter(

    val context: Context,
    var ad: Ad,
    var initialFlags: Int,
    val sourceId: Int?,
    val adSearchContext: ContactOrigin?,
    val fragment: AdDetailFragment,
    val requestExecutor: AdRepository,
    val navigationEvents: AdDetailEventHandler,
    val contactAdvertiserDelegate: ContactNavigator,
    val adNavCoordinator: AdNavCoordinator,
    val countryHelper: CountryHelper,
    val initialImageIndex: Int,
    val sessionId: String?,
    val showContactButtons: Boolean,
    val adDetailIsVisible: Boolean,
    val manageAppReviewStartDelayed: WorkHelper,
    val requestCallback: RepositoryActionTask<*>,
    val adDetailPaddingChecker: OverriddenNeighbors,
    val entryPoint: EntryPoint?,
    val adDetailMediaActionHandler: AppBridge,
    val adDetailMediaQueryBuilder: transform.ValueTransformer,
    var referrer: String,
    val searchSync: SearchSyncTask,
    val adDetailVisitLoggedDelegate: TrackingDelegate,
    val userManager: UserManager,
    val onBackPressHandler: AdUserDataProvider,
    val appConfig: AppConfig,
    val contactSectionActionHandlers: ObjectHolder,
    val bridgeLogRepository: ConnectionFactory,
    val toolbarActionsShortPressManager: io.sentry.hints.i_2,
    val configFlags: RemoteConfigProvider
) : AdDetailContract {
    var mContactButton: ContactButtonsHost? = null
    /**
     * Set to true by start when the details are shown at once or the project is featured, and to
     * false by performAdAction; pendingReload reads and writes it.
     */
    var mReloadOnResume = false
    /**
     * Only cleared here, by onMapClosed once the map is collapsed and the content is restored.
     */
    var isLoading = false
    /**
     * mediaOffset and mediaCount go unchanged as the offset and count to
     * MediaQueryBuilder.buildMediaItems on each media click; the shown code never assigns them
     * after this 0.
     */
    var mediaOffset = 0
    var mediaCount = 0
    /**
     * The full-ad load that loadAdDetail starts; each call replaces it, and adUseCase exposes it.
     */
    var recentsCall: RepositoryActionTask<*>? = null
    /**
     * The save or hide request that performAdAction builds and runs; agencyUseCase exposes it.
     */
    var textCallback: ActionFactory? = null
    /**
     * Stays null until something assigns contactAction, whose getter reads it with !! and throws
     * NullPointerException before then; similarAdsUseCase reads it without the assertion.
     */
    var openOpCall: ActionFactory? = null
    /**
     * Only read and written through messagingUseCase.
     */
    var adSourceRequest: SearchSyncTask? = null
    /**
     * eventTracker and analyticsManager hold the singleton objects of the same names, so all
     * tracking in this class goes through one shared instance.
     */
    val eventTracker: EventTracker = EventTracker
    val analyticsManager: AnalyticsManager = AnalyticsManager

    // Action to resume after login: 1 and 2 are ad actions (flags 4 and 8), 3 and 4 are info requests
    var deferredDetailSessionId: Int = -1
    /**
     * Rebuilt on every media click by onMediaItemClick, and used by openPhotos as the photo list
     * when no explicit list is passed, so before the first click that fallback is empty.
     */
    val adDetailMediaItems: MutableList<Any> = arrayListOf()
    val adDetailSectionItems: MutableList<Any> = arrayListOf()


    /**
     * Each entry binds one method of this presenter by name and JVM descriptor, and bindSections
     * reads the resulting handlers as properties and hands them to the section objects. The first
     * argument matches the number of descriptor arguments and the Function0/1/2 class:
     * "(ILjava/lang/String;)V" takes an int and a String, so it is a PresenterFunction2 with 2.
     * Renaming or re-typing one of these methods means its name and descriptor string here must
     * change with it.
     */
    val adDetailSectionActions = ActionHandlers(
        PresenterFunction1(
            1, this, AdDetailPresenter::class.java, "onSurfaceDetailClicked",
            "onSurfaceDetailClicked(Lit/mivenia/android/ad/detail/surface/presentation/SurfaceData;)V", 0, 9
        ),
        PresenterFunction2(
            2, this, AdDetailPresenter::class.java, "onMortgageBannerButtonClick",
            "onMortgageBannerButtonClick(ILjava/lang/String;)V", 0, 5
        ),
        PresenterFunction2(
            2, this, AdDetailPresenter::class.java, "onAdvBannerButtonClick",
            "onAdvBannerButtonClick(ILjava/lang/String;)V", 0, 6
        ),
        PresenterFunction0(0, this, AdDetailPresenter::class.java, "onAuctionPvpClick", "onAuctionPvpClick()V", 0, 10),
        PresenterFunction0(0, this, AdDetailPresenter::class.java, "onExternalUrlClick", "onExternalUrlClick()V", 0, 11),
        PresenterFunction1(
            1, this, AdDetailPresenter::class.java, "onCoworkingClicked",
            "onCoworkingClicked(Lit/mivenia/android/ad/domain/model/Ad;)V", 0, 10
        ),
        PresenterFunction0(
            0, this, AdDetailPresenter::class.java, "onKeyFeaturesViewAllClicked",
            "onKeyFeaturesViewAllClicked()V", 0, 12
        ),
        PresenterFunction0(
            0, this, AdDetailPresenter::class.java, "onExpandFeatureTagsClick",
            "onExpandFeatureTagsClick()V", 0, 13
        ),
        PresenterFunction0(0, this, AdDetailPresenter::class.java, "onFloorPlanClick", "onFloorPlanClick()V", 0, 14),
        PresenterFunction1(
            1, this, AdDetailPresenter::class.java, "onPlansPositionChange",
            "onPlansPositionChange(I)V", 0, 5
        ),
        PresenterFunction1(
            1, this, AdDetailPresenter::class.java, "onPreviewImageClick",
            "onPreviewImageClick(I)V", 0, 6
        ),
        PresenterFunction1(
            1, this, AdDetailPresenter::class.java, "onInsertNoteClicked",
            "onInsertNoteClicked(Lit/mivenia/android/analytics/domain/EntryPoint;)V", 0, 7
        ),
        PresenterFunction0(
            0, this, AdDetailPresenter::class.java, "onMortgageSectionClick",
            "onMortgageSectionClick()V", 0, 6
        ),
        PresenterFunction0(0, this, AdDetailPresenter::class.java, "onMapPressed", "onMapPressed()V", 0, 7),
        PresenterFunction1(
            1, this, AdDetailPresenter::class.java, "onAdvInfoClick",
            "onAdvInfoClick(Lit/mivenia/android/ad/detail/adv/data/model/AdvPromoBox;)V", 0, 8
        ),
        PresenterFunction0(
            0, this, AdDetailPresenter::class.java, "onReportErrorClicked",
            "onReportErrorClicked()V", 0, 8
        ),
        PresenterFunction0(
            0, this, AdDetailPresenter::class.java, "onEnergyEfficiencyDetailClick",
            "onEnergyEfficiencyDetailClick()V", 0, 9
        )
    )

    /**
     * Binds the four view parts in a fixed order, gallery, media strip, summary, then sections,
     * before the contact buttons slide in. So the section list is complete by the time the buttons
     * appear. start calls this only for non-project ads that already come with contact buttons.
     */
    fun showAdDetails() {
        bindImageGallery()
        bindMediaSection()
        bindSummary()
        bindSections()
        animateContactButtons()
        val trackingDelegate = adDetailVisitLoggedDelegate
        // The whole one-tap block is skipped when the delegate reports the feature as off, and the
        // stored timestamp is then neither read nor written.
        if (trackingDelegate.isOneTapSignInEnabled()) {
            val preferencesStore = trackingDelegate.preferencesStore as PreferencesStore
            // A missing key reads as 0L, so the first check on a device always passes.
            val lastShown = (preferencesStore.holder as SharedPreferencesHolder).preferences
                .getLong("one_tap_sign_in_timestamp", 0L)
            // One tap sign in is offered at most once every two days
            if (System.currentTimeMillis() >= lastShown + 172800000) {
                // The prompt is started on the view's lifecycle owner, and its result goes to the
                // fragment's onOneTapResult, not to this presenter.
                val wrapper = fragment.oneTapSignInWrapper
                wrapper.startOneTapSignIn(fragment.viewLifecycleOwner, fragment::onOneTapResult)
                // The new timestamp is stored right after the prompt starts, whatever the user
                // then does with it; apply writes asynchronously, so a read at once in the same
                // process already sees the new value.
                val currentTimeMillis = System.currentTimeMillis()
                val editor = (preferencesStore.holder as SharedPreferencesHolder).preferences.edit()
                editor.putLong("one_tap_sign_in_timestamp", currentTimeMillis)
                editor.apply()
            }
        }
    }

    /**
     * Undoes the expanded-map state on the same fragment. The toolbar is restyled only when a
     * support action bar exists, while the map collapse, scroll unlock, app bar drag reset and
     * scroll restore always run.
     */
    fun onMapClosed() {
        val fragment: AdDetailFragment = fragment
        val actionBar = ActionBarUtils.getSupportActionBar(fragment)
        if (actionBar != null) {
            fragment.binding.toolbar.setupNavigationIcon(fragment.navigationIconStyle)
            val toolbar = fragment.binding.toolbar
            toolbar.clearNavigationIconTint()
            // mutate gives this drawable its own state before the tint list is cleared, so other
            // drawables loaded from the same resource keep their tint; the icon is set again so
            // the toolbar uses the mutated copy.
            val navigationIcon: Drawable? = toolbar.navigationIcon
            if (navigationIcon != null) {
                DrawableCompat.setTintList(navigationIcon.mutate(), null)
                toolbar.navigationIcon = navigationIcon
            }
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.title = null
            // The ad is read through fragment.presenter, which must be an AdDetailPresenter; the
            // cast throws ClassCastException otherwise.
            val presenter = fragment.presenter as AdDetailPresenter
            val isProject = presenter.ad.isProject
            val presenterFragment = presenter.fragment
            // A project ad always gets the transparent toolbar; any other ad gets the default
            // style only while showToolbarActions is true, and keeps its current style otherwise.
            presenterFragment.toolbarTransparent = isProject
            if (isProject) {
                presenterFragment.binding.toolbar.applyTransparentStyle()
            } else if (presenterFragment.showToolbarActions) {
                presenterFragment.binding.toolbar.applyDefaultStyle()
            }
        }
        // The map is collapsed and the scroll view unlocked first, so the content can scroll again
        // before its position is restored below.
        fragment.mapCollapsed = true
        fragment.mapSectionView?.collapse()
        (fragment.binding.content.scrollView as LockableNestedScrollView).scrollable = true
        // The drag callback is removed only from a laid-out app bar; before layout its params are
        // left as they are.
        if (fragment.binding.appBar.isLaidOut) {
            val layoutParams = fragment.binding.appBar.layoutParams
            val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior?
            behavior?.setDragCallback(null)
        }
        fragment.contentVisible = true
        fragment.binding.contactButtons.visibility = fragment.contactButtonsVisibility
        // The scroll offset saved before the map opened is put back, then stopNestedScroll(0) ends
        // any touch nested scroll still running on the view.
        val scrollY = fragment.savedScrollY
        (fragment.binding.content.scrollView as LockableNestedScrollView).scrollY = scrollY
        (fragment.binding.content.scrollView as LockableNestedScrollView).stopNestedScroll(0)
        isLoading = false
    }

    /**
     * Picks the image list, clamps the starting page and binds the gallery; a failed bind is
     * retried from page 0 without endless scrolling.
     */
    fun bindImageGallery() {
        val resources = context.resources
        // On a large screen the large images are used only when that list has items; otherwise,
        // and on any other screen, the regular images are used.
        val itemList = if (AppHelpers.isLargeScreen(resources) && CollectionChecks.hasItems(
                ad.largeImages
            )
        ) {
            ad.largeImages
        } else {
            ad.images
        }

        // With no images the gallery is not bound at all, so it keeps whatever it showed before.
        if (itemList.isEmpty()) return

        // The start page is checked against imagesCount, not against the size of itemList:
        // initialImageIndex 7 with imagesCount 5 starts at 0, and 3 stays 3.
        val adPageCount = ad.imagesCount
        var pageIndex = initialImageIndex
        if (pageIndex >= adPageCount) {
            pageIndex = 0
        }

        val dislikeCount = ad.dislikeCount
        val likeCount = ad.likeCount
        TextChecks.hasText(ad.virtualTourUrl)
        val fragment: AdDetailFragment = fragment
        val gallery: ImageGalleryView = fragment.binding.imageGallery
        // If bindData still throws IndexOutOfBoundsException, the error is logged with the item
        // list attached, and the gallery is bound again from page 0 with endless scrolling turned
        // off.
        try {
            gallery.setEndlessScrollingEnabled(true)
            gallery.bindData(pageIndex, likeCount, itemList)
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error(
                "AdDetailActivity",
                "Index out of bounds occurred  while binding image gallery",
                ContextualException(e.message ?: "", itemList, e)
            )
            gallery.setEndlessScrollingEnabled(false)
            gallery.bindData(0, likeCount, itemList)
        }

        val badge: Feature? = ad.badge
        if (badge?.key != null) {
            AppUtils.isDarkMode(context)
            for (item in badge.options) {
                if ("bgColor" == item.label) {
                    Color.parseColor(item.value)
                }
            }
        }
    }

    /**
     * Each click rebuilds adDetailMediaItems from the ad with mediaOffset and mediaCount, then
     * branches on the type. Photos go through openPhotos with no list, so they use this rebuilt
     * list. Floor plans, photo plan, virtual tour and videos track their own event and open with
     * the same list. The map opens its own activity, and the mortgage button opens a URL.
     */
    fun onMediaItemClick(
        mediaType: MediaType,
        index: ClickSource?
    ) {
        adDetailMediaItems.clear()
        adDetailMediaItems.addAll(
            MediaQueryBuilder.buildMediaItems(
                ad,
                mediaOffset,
                mediaCount
            )
        )
        val mediaItems: List<Any> = adDetailMediaItems
        val adDetailAnalyticsManager = analyticsManager
        val fragment: AdDetailFragment = fragment
        when (mediaType) {
            MediaType.PHOTOS -> {
                openPhotos(index, null)
            }
            // Floor plans, photo plan, virtual tour and videos share one pattern: an AdInfo built
            // with sessionId, sourceId and adSearchContext goes into both the tracked event and
            // fragment.openMedia.
            MediaType.FLOOR_PLANS -> {
                val info = AdMapper.toAdInfo(
                    ad,
                    sessionId,
                    sourceId,
                    adSearchContext
                )
                adDetailAnalyticsManager.track(
                    FloorPlansOpenedEvent(
                        info,
                        index
                    )
                )
                fragment.openMedia(
                    mediaType,
                    info,
                    mediaItems
                )
            }
            MediaType.PHOTO_PLAN -> {
                val info = AdMapper.toAdInfo(
                    ad,
                    sessionId,
                    sourceId,
                    adSearchContext
                )
                adDetailAnalyticsManager.track(
                    PhotoPlanOpenedEvent(
                        info,
                        index
                    )
                )
                fragment.openMedia(
                    mediaType,
                    info,
                    mediaItems
                )
            }
            MediaType.VTOUR -> {
                val info = AdMapper.toAdInfo(
                    ad,
                    sessionId,
                    sourceId,
                    adSearchContext
                )
                adDetailAnalyticsManager.track(
                    VirtualTourOpenedEvent(
                        info,
                        index
                    )
                )
                fragment.openMedia(
                    mediaType,
                    info,
                    mediaItems
                )
            }
            MediaType.VIDEOS -> {
                val info = AdMapper.toAdInfo(
                    ad,
                    sessionId,
                    sourceId,
                    adSearchContext
                )
                adDetailAnalyticsManager.track(
                    VideosOpenedEvent(
                        info,
                        index
                    )
                )
                fragment.openMedia(
                    mediaType,
                    info,
                    mediaItems
                )
            }
            // The map event uses an AdInfo built from the ad alone, without session or source. The
            // map opens as AdDetailMapActivity with the result of ad.copy() under the "ad" extra,
            // started from the fragment's activity.
            MediaType.POSITION -> {
                val info = AdMapper.toAdInfo(ad)
                adDetailAnalyticsManager.track(
                    MapOpenedEvent(
                        info,
                        index
                    )
                )
                val mapAd = ad
                val activity = fragment.requireActivity()
                val context = fragment.requireContext()
                val intent = IntentFactory.create(context, AdDetailMapActivity::class.java)
                    .putExtra("ad", mapAd.copy())
                AppUtils.launchActivity(activity, intent)
            }
            // The click is tracked as a TOP Calculate mortgage event even when the ad has no
            // mortgage detail; then nothing opens.
            MediaType.MORTGAGE -> {
                adDetailAnalyticsManager.track(
                    MortgageClickEvent(
                        MortgagePosition.TOP,
                        MortgageAction.Calculate,
                        AdMapper.toAdInfo(ad),
                        ListingPosition.from(ad)
                    )
                )
                val mortgageDetail = ad.mortgageDetail
                if (mortgageDetail != null) {
                    // partnerUrl is preferred whenever TextChecks.hasText accepts it; otherwise
                    // the plain url is opened.
                    val completeUrl: String =
                        if (TextChecks.hasText(mortgageDetail.partnerUrl)) {
                            mortgageDetail.partnerUrl!!
                        } else {
                            mortgageDetail.url
                        }
                    fragment.openUrl(
                        completeUrl
                    )
                }
            }
        }
    }

    /**
     * Gets the buttons' visibility state from adDetailPaddingChecker.rankAd, makes the fragment
     * the scroll listener, and slides the contact buttons in.
     */
    fun animateContactButtons() {
        val connection = adDetailPaddingChecker.rankAd(ad)

        val fragment: AdDetailFragment = fragment
        val bottomPadding =
            fragment.resources.getDimensionPixelSize(2131165574)
        val viewBinding = fragment.binding
        val scrollView = viewBinding.content.scrollView as LockableNestedScrollView
        scrollView.setOnScrollChangeListener(fragment)

        // The visibility state is refreshed on each call, but the slide-in animator is created
        // only while buttons.visibilityAnimator is null. Later calls do not restart it, as when
        // start binds a project after showAdDetails has already run.
        val buttons = viewBinding.contactButtons
        buttons.buttonsVisibilityState = connection
        if (buttons.visibilityAnimator == null) {
            val animator = ViewAnimations.slideIn(buttons, bottomPadding, 1.0f)
            animator.addListener(AnimatorCallbacks(buttons, 3))
            // A 400 ms delay plus a 400 ms duration has the buttons fully in 800 ms after start()
            // is called.
            animator.setStartDelay(400L)
            animator.setDuration(400L)
            animator.start()
            buttons.visibilityAnimator = animator
        }
    }

    /**
     * The order of this list fixes the order of the strip: map, photos, mortgage, floor plans,
     * photo plan, virtual tour, videos. An ad with a map, no images and two videos gives
     * [POSITION, VIDEOS]. The mortgage button needs showAsSection to be false, the opposite of
     * MortgageSection in bindSections.
     */
    fun bindMediaSection() {
        val pendingAd = ad
        val mortgageDetail = pendingAd.mortgageDetail
        val augmentedList = listOfNotNull(
            if (pendingAd.hasMap) MediaItem(MediaType.POSITION) else null,
            if (pendingAd.imagesCount > 0) MediaItem(MediaType.PHOTOS) else null,
            if (mortgageDetail != null && !mortgageDetail.showAsSection &&
                TextChecks.hasText(mortgageDetail.url)
            ) MediaItem(MediaType.MORTGAGE) else null,
            if (pendingAd.floorPlansCount > 0) MediaItem(MediaType.FLOOR_PLANS) else null,
            if (TextChecks.hasText(pendingAd.photoPlanUrl)) MediaItem(MediaType.PHOTO_PLAN) else null,
            if (TextChecks.hasText(pendingAd.virtualTourUrl)) MediaItem(MediaType.VTOUR) else null,
            if (pendingAd.videosCount > 0) MediaItem(MediaType.VIDEOS) else null
        )
        val fragment: AdDetailFragment = fragment
        // A non-empty list is bound with fragment.presenter as the click listener, so strip clicks
        // reach onItemClicked; an empty list hides the strip and shows the no-media placeholder
        // instead.
        if (!augmentedList.isEmpty()) {
            val mediaSectionView =
                fragment.binding.content.mediaSection as AdDetailMediaSectionView
            mediaSectionView.mediaItemClickListener = fragment.presenter
            mediaSectionView.bindItems(
                augmentedList
            )
            mediaSectionView.setVisibility(View.VISIBLE)
            fragment.binding.content.noMediaPlaceholder.setVisibility(View.GONE)
        } else {
            (fragment.binding.content.mediaSection as AdDetailMediaSectionView).setVisibility(View.GONE)
            fragment.binding.content.noMediaPlaceholder.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Builds each section the ad qualifies for, with its handler from adDetailSectionActions, adds
     * the auction or room sections of the ad's category, and passes the whole list to the fragment
     * sorted by sectionsOrder. A section whose condition fails is null and is dropped, so changing
     * a condition only adds or removes that one section.
     */
    fun bindSections() {
        val defaultOrder: List<SectionType> = SectionOrder.DEFAULT
        // customOrder is the same list as defaultOrder here, so missingSections comes out empty
        // and the loop below adds nothing; sectionsOrder is a mutable copy of the default order.
        val customOrder: List<SectionType> = defaultOrder
        val sectionsOrder = customOrder.toMutableList()
        // Sections missing from the custom order go at the end, in their default order
        val missingSections = defaultOrder.toSet() - customOrder.toSet()
        if (missingSections.isNotEmpty()) {
            for (sectionType in defaultOrder) {
                if (missingSections.contains(sectionType)) {
                    sectionsOrder.add(sectionType)
                }
            }
        }
        val pendingAd = ad
        val msgOrigin = referrer
        // The integer resource sets the image count that the preview section must exceed.
        val previewImagesThreshold =
            context.resources.getInteger(2131427404)
        val handlers = adDetailSectionActions
        // featureFlags must be a RemoteFeatureFlags; the cast throws ClassCastException for any
        // other implementation.
        val featureFlags: FeatureFlags = contactSectionActionHandlers.featureFlags as RemoteFeatureFlags
        // The note section needs the notes flag and a non-project ad, and it carries referrer as
        // its text.
        val noteSection = when {
            featureFlags.isNotesEnabled() && !pendingAd.isProject ->
                NoteSection(
                    msgOrigin,
                    handlers.onInsertNoteClicked
                )
            else -> null
        }
        val mortgage = pendingAd.mortgageDetail
        val rates = arrayListOf<app.parcel.ParcelableEntry>()
        // The mortgage banner needs hasBanner and the exact bannerType string "2". At that point
        // partnerUrl and bannerTitle must both be non-null, since the !! operators throw
        // otherwise.
        if (mortgage != null && mortgage.hasBanner && "2" == mortgage.bannerType) {
            rates.add(
                MortgageBanner(
                    mortgage.partnerUrl!!,
                    mortgage.bannerTitle!!
                )
            )
        }
        // The adv banner is added after the mortgage banner, so with both present the banners
        // section lists the mortgage one first.
        val advBanner = pendingAd.advBanner
        if (advBanner != null) {
            rates.add(
                advBanner
            )
        }
        // The banners section exists only when at least one banner was added, and it carries both
        // button handlers either way.
        val bannersSection = if (rates.isNotEmpty()) BannersSection(
            rates,
            handlers.onMortgageBannerButtonClick,
            handlers.onAdvBannerButtonClick
        ) else null
        val scheduledAt = pendingAd.updateDate
        // The date section appears only when updateDate is non-null.
        val dateSection = if (scheduledAt != null) DateSection(scheduledAt) else null
        val description = pendingAd.description
        val descriptionSection = when {
            // && binds tighter than ||, so the section appears for a non-blank description or for
            // any externalUrl. A blank description with an externalUrl still gets a
            // DescriptionSection.
            description != null && !description.isBlank() || pendingAd.externalUrl != null -> DescriptionSection(pendingAd)
            else -> null
        }
        // The first matching branch wins: projects never get a button. A bookable auction gets the
        // booking button even when it also has an externalUrl, and only then does externalUrl give
        // a link button showing its url.
        val actionButtonSection = when {
            pendingAd.isProject -> null
            pendingAd.isAuction && pendingAd.isAuctionBookable ->
                ActionButtonSection(
                    SectionType.BOOK_AUCTION,
                    TextRes(2131952603),
                    handlers.onAuctionPvpClick
                )
            pendingAd.externalUrl != null -> {
                val externalUrl = pendingAd.externalUrl!!
                ActionButtonSection(
                    SectionType.EXTERNAL_URL,
                    TextValue(
                        externalUrl.url
                    ),
                    handlers.onExternalUrlClick
                )
            }
            else -> null
        }
        // Only coworking ads get this section, built from coworkingItems with onCoworkingClicked
        // as the item click.
        val coworkingSection = when {
            pendingAd.isCoworking ->
                CoworkingSection(
                    pendingAd.coworkingItems,
                    TextRes(2131952973),
                    onItemClick = handlers.onCoworkingClicked
                )
            else -> null
        }
        // Amenities need a non-project ad with at least one amenity, and the count passed is the
        // full list size.
        val amenitiesSection = when {
            !pendingAd.isProject &&
                    CollectionChecks.hasItems(
                        pendingAd.amenities
                    ) -> AmenitiesSection(
                pendingAd.amenities,
                TextRes(2131952511),
                pendingAd.amenities.size
            )
            else -> null
        }
        val primaryFeatures = pendingAd.primaryFeatures
        val secondaryFeatures = pendingAd.secondaryFeatures
        // Shown when either feature list has entries. The number passed is 8 when
        // hasExtendedFeatures is true and 4 otherwise, with handlers for the view-all and
        // tag-expand clicks.
        val mainFeaturesSection = when {
            !pendingAd.primaryFeatures.isNullOrEmpty() || secondaryFeatures.isNotEmpty() ->
                MainFeaturesSection(
                    MainFeatures(
                        primaryFeatures,
                        pendingAd.secondaryFeatures,
                        pendingAd.hasExtendedFeatures
                    ),
                    TextRes(2131951867),
                    if (pendingAd.hasExtendedFeatures) {
                        8
                    } else {
                        4
                    }, handlers.onKeyFeaturesViewAllClicked,
                    handlers.onExpandFeatureTagsClick
                )
            else -> null
        }
        val surfaceSection = when {
            pendingAd.hasConsistency -> {
                // hasConsistency is taken to mean consistency is non-null; the !! throws
                // otherwise.
                val consistency = pendingAd.consistency!!
                // The table title joins the key and value of the first total feature with a space,
                // for example "Total 120"; an empty list or a blank key or value gives "".
                val rowTitle = consistency.totFeatureList.firstOrNull().let {
                    when {
                        it != null && TextChecks.hasText(it.key) && TextChecks.hasText(it.value) ->
                            it.key + " " + it.value
                        else -> ""
                    }

                }
                val tableHeaders = consistency.headerList
                val rows = consistency.rowsList
                // The first cell of a row is its label (null becomes ""), and each later cell at
                // index i is paired with header i+1, since header 0 belongs to the label column.
                // headerList must have at least as many entries as every row, or tableHeaders[idx
                // + 1] throws IndexOutOfBoundsException.
                val tableRows = rows.map { rowItems ->
                    val rowLabel = rowItems[0] ?: ""
                    var icon: String = ""
                    val rowValues = rowItems.subList(1, rowItems.size).mapIndexed { idx, rowValue ->
                        val headerValue = tableHeaders[idx + 1]
                        when {
                            // A null or empty cell is shown as "-"; this happens before the icon
                            // check, so an empty icon cell sets icon to "-" and the row gets the
                            // default drawable.
                            rowValue == null || rowValue.isEmpty() ->
                                "-"
                            else -> rowValue
                        }.let { value ->
                            val valueOpt = headerValue.options.firstOrNull()
                            // The column marked as "icon" selects the row icon instead of holding a value
                            if (valueOpt != null && "icon" == valueOpt.value) {
                                // An icon cell gives no Feature, and filterNotNull drops it from
                                // the values. If a row had several icon columns, the last one
                                // would win. Headers [Label, Area, Type(icon)] and row ["Flat",
                                // "80", "icon-house"] give label "Flat", values [Area=80] and the
                                // "icon-house" drawable.
                                icon = value
                                null
                            } else {
                                Feature(
                                    key = headerValue.key,
                                    value = value
                                )
                            }
                        }
                    }.filterNotNull()
                    // Each known icon string picks its drawable id; any other string, including ""
                    // when the row has no icon column, falls to the last id.
                    val rowIconResId = when (icon) {
                        "icon-office" -> 2131231078
                        "icon-balcony" -> 2131231013
                        "icon-house" -> 2131231093
                        "icon-shop" -> 2131231221
                        "icon-warehouse" -> 2131231248
                        "icon-ceiling" -> 2131231156
                        "icon-box" -> 2131231119
                        "icon-terrace" -> 2131231017
                        "icon-cellar" -> 2131231219
                        "icon-garden" -> 2131231239
                        "icon-ground" -> 2131231111
                        else -> 2131231226
                    }
                    SurfaceRow(
                        rowIconResId,
                        rowLabel,
                        ArrayList(rowValues)
                    )
                }

                SurfaceSection(
                    SurfaceTable(
                        rowTitle,
                        consistency.totFeatureList,
                        tableRows
                    ),
                    TextRes(2131952026),
                    TextRes(2131953032),
                    handlers.onSurfaceDetailClicked
                )
            }
            else -> null
        }
        // Built from otherInfo only when hasOtherInfo is true.
        val otherInfoSection = when {
            pendingAd.hasOtherInfo -> OtherInfoSection(
                pendingAd.otherInfo,
                TextRes(2131952973)
            )
            else -> null
        }
        // Floor plans get two handlers, one for a plan click and one for a change of the shown
        // plan's position.
        val floorPlansSection = when {
            pendingAd.floorPlans.isNotEmpty() ->
                FloorPlansSection(
                    pendingAd.floorPlans,
                    handlers.onFloorPlanClick,
                    handlers.onPlansPositionChange
                )
            else -> null
        }
        val previewImagesSection = when {
            // The preview needs more images than the threshold: with a threshold of 5, six images
            // show it and five do not.
            pendingAd.images.isNotEmpty() && pendingAd.images.size > previewImagesThreshold ->
                PreviewImagesSection(
                    pendingAd.images,
                    handlers.onPreviewImageClick
                )
            else -> null
        }
        val costsSection = pendingAd.costs?.let {
            CostsSection(it)
        }
        // A null energy class or one whose isEmpty is true gives no energy section.
        val energySection =
            pendingAd.energyClass?.let { energyClass ->
                when {
                    !energyClass.isEmpty ->
                        EnergySection(
                            energyClass,
                            handlers.onEnergyEfficiencyDetailClick
                        )
                    else -> null
                }
            }
        // Both showAsSection and isSectionEnabled must hold. With showAsSection true and the
        // section disabled, the mortgage shows neither here nor as a strip button in
        // bindMediaSection.
        val mortgageSection: MortgageSection? =
            pendingAd.mortgageDetail?.let {
                when {
                    it.showAsSection && it.isSectionEnabled ->
                        MortgageSection(
                            it,
                            handlers.onMortgageSectionClick
                        )
                    else -> null
                }
            }
        // The map and advertiser sections are built for every ad, with no condition.
        val mapSection = MapSection(
            pendingAd,
            handlers.onMapPressed
        )
        // Projects never get the adv info section, whatever advPromos holds.
        val advPromos = if (!pendingAd.isProject) pendingAd.advPromos else null
        val advInfoSection = advPromos?.let {
            AdvInfoSection(
                it,
                handlers.onAdvInfoClick
            )
        }
        val advertiserSection = AdvertiserSection(
            PagedAd(
                pendingAd,
                sourceId,
                adSearchContext
            ), sessionId
        )
        val reportErrorSection = when {
            featureFlags.isReportErrorEnabled() -> ReportErrorSection(handlers.onReportErrorClicked)
            else -> null
        }
        // listOfNotNull drops every section that was not built, and FooterSection is always there.
        // The order here is only the input to the sort at the end.
        val totalTypeIds =
            listOfNotNull(
                noteSection, bannersSection,
                dateSection, descriptionSection, actionButtonSection, coworkingSection, amenitiesSection,
                mainFeaturesSection, surfaceSection, otherInfoSection, floorPlansSection, previewImagesSection,
                costsSection, energySection, mortgageSection, mapSection, advInfoSection,
                advertiserSection, reportErrorSection, FooterSection
            )
        // Auctions add their external-detail sections, rooms add up to four room sections, and
        // every other ad adds none.
        val realEstateCategoryList: List<SectionItem> = when {
            pendingAd.isAuction -> {
                mutableListOf<SectionItem?>().apply {
                    val extDetail = pendingAd.extDetail
                    add(
                        when {
                            // Before the lots section is built, each auction lot gets the parent
                            // ad's trackingParams assigned, which changes the lot objects held by
                            // extDetail.
                            extDetail != null && extDetail.hasAds() ->
                                extDetail.ads.also { auctionList ->
                                    auctionList.forEach { it.trackingParams = pendingAd.trackingParams }
                                }.run {
                                    AuctionLotsSection(
                                        this,
                                        TextRes(2131952031),
                                        this.size
                                    )
                                }
                            else -> null
                        }
                    )
                    val extDetail2 = pendingAd.extDetail
                    add(
                        when {
                            // The sales section needs hasDetailSales, and detailSales is then
                            // asserted non-null.
                            extDetail2 != null && extDetail2.hasDetailSales() ->
                                extDetail2.detailSales!!.run {
                                    AuctionSalesSection(
                                        this.items,
                                        TextValue(
                                            this.title
                                        )
                                    )
                                }
                            else -> null
                        }
                    )
                    val extDetail3 = pendingAd.extDetail
                    addAll(
                        when {
                            // One ExtDetailSection is made per detail entry. Each known type
                            // string maps to its own SectionType, and a null or unknown type falls
                            // to AUCTION_EXT_DETAILS, so such sections sort by that shared type. A
                            // null title becomes "".
                            extDetail3 != null && extDetail3.hasDetails() ->
                                extDetail3.details.map {
                                    ExtDetailSection(
                                        it.type
                                            ?.let { id ->
                                                when (id) {
                                                    "dettagli_lotto" -> SectionType.AUCTION_LOT_DETAIL
                                                    "procedura" -> SectionType.AUCTION_PROCEDURE
                                                    "dett_vendite" -> SectionType.AUCTION_SALES_DETAIL
                                                    "soggetti" -> SectionType.AUCTION_SUBJECTS
                                                    "part_vendita" -> SectionType.AUCTION_SALE_ENTER
                                                    else -> SectionType.AUCTION_EXT_DETAILS
                                                }
                                            } ?: SectionType.AUCTION_EXT_DETAILS,
                                        it.items,
                                        TextValue(
                                            it.title.orEmpty()
                                        ),
                                        4
                                    )
                                }
                            else -> emptyList()
                        }
                    )
                    val extDetail4 = pendingAd.extDetail
                    add(
                        when {
                            // The section is built from the first item of modDep, so an empty item
                            // list throws NoSuchElementException.
                            extDetail4 != null && extDetail4.hasModDep() ->
                                extDetail4.modDep!!.run {
                                    AuctionModDepSection(
                                        u0.c_2.r(this.items.first()),
                                        TextValue(
                                            this.title
                                        )
                                    )
                                }
                            else -> null
                        }
                    )
                    val extDetail5 = pendingAd.extDetail
                    add(
                        when {
                            // The documents section passes its item count along with the items and
                            // title.
                            extDetail5 != null && extDetail5.hasDocuments() ->
                                extDetail5.documents!!.let { documents ->
                                    AuctionDocumentsSection(
                                        documents.items,
                                        TextValue(
                                            documents.title
                                        ),
                                        documents.items.size
                                    )
                                }
                            else -> null
                        }
                    )
                }.filterNotNull()
            }
            // Each of the four room parts becomes a section only when it is non-null, so a room ad
            // can add from zero to four sections.
            pendingAd.isRoom -> {
                listOfNotNull(
                    pendingAd.roomAvailability?.let {
                        ObjectHolder.createSection(
                            SectionType.ROOM_AVAILABILITY,
                            it
                        )
                    },
                    pendingAd.roomInfo?.let {
                        ObjectHolder.createSection(
                            SectionType.ROOM_INFO,
                            it
                        )
                    },
                    pendingAd.roomIdealHousemate?.let {
                        ObjectHolder.createSection(
                            SectionType.ROOM_IDEAL_HOUSEMATE,
                            it
                        )
                    },
                    pendingAd.roomMates?.let {
                        ObjectHolder.createSection(
                            SectionType.ROOM_MATES,
                            it
                        )
                    }
                )
            }
            else -> emptyList()
        }
        // Category sections come after the common ones before sorting. Kotlin's sortedWith is
        // stable, so sections the comparator ranks equal, such as several AUCTION_EXT_DETAILS
        // entries, keep this build order.
        val types = totalTypeIds + realEstateCategoryList

        fragment.showSections(
            types.sortedWith(SectionOrderComparator(sectionsOrder, 4))
        )

    }

    /**
     * Binds the summary view through its helper: the title and padding by ad kind, then the
     * address block, the info list and the discounted price. The summary view's own ad, read back
     * as presenter.ad, is used after the helper gets it.
     */
    fun bindSummary() {
        val loadedAd = ad
        val fragment: AdDetailFragment = fragment
        val adDetailViewBinding =
            fragment.binding.content.summary as AdDetailSummaryView
        adDetailViewBinding.setOnAddressMapClickListener(
            fragment::onAddressMapClick
        )
        val presenter = adDetailViewBinding.helper
        presenter.ad = loadedAd
        val isProject = loadedAd.isProject
        val summaryView = presenter.view as AdDetailSummaryView
        val defaultTopPadding = summaryView.defaultTopPadding
        val summaryBinding = summaryView.binding
        // Non-projects and non-auction projects bind the title and get the default top padding
        // with left, right and bottom set to 0. Auction projects hide the placeholder and header
        // and change only the top padding, keeping the other three sides.
        if (isProject) {
            if (!loadedAd.isAuction) {
                presenter.bindTitle()
                summaryView.setPadding(
                    0,
                    defaultTopPadding,
                    0,
                    0
                )
            } else {
                ((summaryBinding.content as AdDetailSummaryContentBinding).placeholder as AppPlaceholderTextView)
                    .setVisibility(View.GONE)
                summaryView.hideHeader()
                summaryView.setPadding(
                    summaryView.getPaddingLeft(),
                    summaryView.auctionTopPadding,
                    summaryView.getPaddingRight(),
                    summaryView.getPaddingBottom()
                )
            }
        } else {
            presenter.bindTitle()
            summaryView.setPadding(
                0,
                defaultTopPadding,
                0,
                0
            )
        }

        val title = AdManager.getDisplayName(presenter.ad as Ad)
        val desc = (presenter.ad as Ad).locationDescription
        // The address block is hidden only when all three are missing: no display name, an empty
        // or null location description, and no map. A blank name with a map still shows the block,
        // holding just the map icon.
        if (title.isEmpty() && (desc == null || desc.isEmpty()) && !(presenter.ad as Ad).hasMap) {
            ((summaryBinding.content as AdDetailSummaryContentBinding).addressContainer as LinearLayout)
                .setVisibility(View.GONE)
        } else {
            val actionFlag = (presenter.ad as Ad).hasMap
            val content = summaryBinding.content as AdDetailSummaryContentBinding
            val addressContainer: View = content.addressContainer as LinearLayout
            addressContainer.setVisibility(View.VISIBLE)
            val addressTitle = content.addressTitle
            if (title.length > 0) {
                addressTitle.setVisibility(View.VISIBLE)
                addressTitle.text = title
            } else {
                addressTitle.setVisibility(View.GONE)
            }
            val addressSubtitle = content.addressSubtitle
            if (TextChecks.hasText(desc)) {
                addressSubtitle.setVisibility(View.VISIBLE)
                addressSubtitle.text = desc
            } else {
                addressSubtitle.setVisibility(View.GONE)
            }
            val mapIcon: View = content.mapIcon as ImageView
            // The address click listener is set only when the ad has a map; without one, only the
            // icon is hidden.
            if (actionFlag) {
                mapIcon.setVisibility(View.VISIBLE)
                addressContainer.setOnClickListener(
                    ClickListeners(
                        summaryView,
                        17
                    )
                )
            } else {
                mapIcon.setVisibility(View.GONE)
            }
        }

        val infoAttributeTitles =
            (presenter.ad as Ad).detailInfoList
        ((summaryBinding.content as AdDetailSummaryContentBinding).infoView as AdDetailInfoView).setDetails(
            infoAttributeTitles
        )

        val discountedPrice = (presenter.ad as Ad).discountedPrice
        val priceView = (summaryBinding.content as AdDetailSummaryContentBinding).discountedPrice as DiscountedPriceView
        // The discounted price view shows only when discountedAmount has text, and it then shows
        // both the start and the discounted amounts.
        if (TextChecks.hasText(discountedPrice?.discountedAmount)) {
            priceView.setVisibility(View.VISIBLE)
            priceView.setStartPrice(discountedPrice?.startAmount)
            priceView.setDiscountPrice(discountedPrice?.discountedAmount)
        } else {
            priceView.setVisibility(View.GONE)
        }
    }

    /**
     * Tracks the view, binds gallery, summary and media strip, then splits by ad kind.
     * Non-projects with contact buttons mark the menu from initialFlags with actions disabled and
     * show the details at once; other non-projects load the full ad. Projects set up the project
     * view and bind every part here. Last come the back-press task and the sampling of scroll
     * analytics.
     */
    fun start() {
        analyticsManager.track(
            AdViewedEvent(
                ad.trackingSource,
                ad.relatedType
            )
        )
        bindImageGallery()
        bindSummary()
        bindMediaSection()
        val fragment: AdDetailFragment = fragment
        // In both non-project paths the gallery, summary and media strip are bound again later, by
        // showAdDetails or after the load, so these first binds show the ad data in hand
        // meanwhile.
        if (!ad.isProject) {
            if (showContactButtons) {
                mReloadOnResume = true
                // The actions start disabled (false), and bits 4 and 8 of initialFlags decide
                // which menu state is marked.
                updateMenuState(initialFlags, false)
                showAdDetails()
            } else {
                loadAdDetail()
            }
        } else {
            if (ad.isFeaturedProject) {
                mReloadOnResume = true
                analyticsManager.track(
                    ProjectViewedEvent(
                        AdMapper.toAdInfo(ad),
                        ListingPosition.from(ad)
                    )
                )
            }

            fragment.setupProjectView()
            // The transparent toolbar needs a featured project that also has a featuredImageUrl.
            // Any other project turns off the toolbar actions and rebuilds the options menu.
            if (ad.isFeaturedProject && TextChecks.hasText(ad.featuredImageUrl)) {
                fragment.toolbarTransparent = true
                val toolbar = fragment.binding.toolbar
                toolbar.applyTransparentStyle()
            } else {
                fragment.showToolbarActions = false
                fragment.actionsEnabled = false
                fragment.requireActivity().invalidateOptionsMenu()
            }

            bindImageGallery()
            bindMediaSection()
            bindSummary()
            bindSections()
            animateContactButtons()
        }

        // PresenterCallback also wraps the full-ad load, with kind 0 there and kind 1 here.
        onBackPressHandler.execute(PresenterCallback(this, 1))

        // Scroll analytics are enabled for a remotely configured percentage of sessions
        val adScrollRate = configFlags.getAdDetailAnalyticsScrollEventRate(null)
        // nextInt(100) gives 0 to 99, so a rate of 30 enables tracking for the draws 0 to 29,
        // about 30% of starts. A rate of 0 never enables it, and any rate of 100 or more always
        // does.
        val randomScrollRate = Random.nextInt(100)
        val scrollAnalyticsEnabled = randomScrollRate < adScrollRate
        AppLogger.debug(
            "AdDetailPresenter",
            "Scroll analytics enabled: $scrollAnalyticsEnabled (rand: $randomScrollRate, rate: $adScrollRate)"
        )
        if (scrollAnalyticsEnabled) {
            val info = AdMapper.toAdInfo(ad)
            // The tracker and its collection job are created only when none exists. Any earlier
            // job is cancelled before the new one launches in the view lifecycle scope, which ends
            // with the view.
            if (fragment.scrollTracker == null) {
                fragment.scrollTracker = ScrollSessionTracker(info, AppConfig())
                (fragment.binding.content.scrollView as LockableNestedScrollView).viewTreeObserver
                    .addOnGlobalLayoutListener(fragment.globalLayoutListener)
                fragment.scrollTrackingJob?.cancel(null)
                fragment.scrollTrackingJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.collectScrollEvents()
                }
            }
        } else {
            (fragment.binding.content.scrollView as LockableNestedScrollView).viewTreeObserver
                .removeOnGlobalLayoutListener(fragment.globalLayoutListener)
            // When this start is not sampled, the layout listener is removed and the tracker
            // dropped, so tracking from an earlier start of the same fragment stops.
            fragment.scrollTracker = null
        }

    }

    fun loadAdDetail() {
        @Suppress("UNCHECKED_CAST")
        val trackingParams = ad.trackingParams as Map<String, String>
        // Each call makes and runs a new task and keeps it in recentsCall, so adUseCase always
        // returns the latest load.
        recentsCall = RepositoryActionTask<Any?>(ad.id, trackingParams, requestExecutor)
        recentsCall!!.execute(PresenterCallback(this, 0))
    }

    fun openPhotos(index: ClickSource?, imgUrl: List<Any>?) {

        // Project ads open the photos without the PhotosOpenedEvent; all other ads track it with
        // the full AdInfo first.
        if (!ad.isProject) {
            analyticsManager.track(
                PhotosOpenedEvent(
                    AdMapper.toAdInfo(ad, sessionId, sourceId, adSearchContext),
                    index
                )
            )
        }
        // An explicit list, as passed by showSection, takes precedence over adDetailMediaItems,
        // the list the last media click built.
        val mediaItems = imgUrl ?: adDetailMediaItems
        fragment.openMedia(
            MediaType.PHOTOS,
            AdMapper.toAdInfo(ad, sessionId, sourceId, adSearchContext),
            mediaItems
        )
    }

    /**
     * Codes 1 and 2 replay performAdAction with 4 and 8, and codes 3 and 4 replay requestInfo with
     * the navigation and banner entry points. Any other value, including -1, does nothing.
     */
    fun resumePendingAction() {
        when (deferredDetailSessionId) {
            1 -> {
                performAdAction(4)
            }
            2 -> {
                performAdAction(8)
            }
            3 -> {
                requestInfo(EntryPoint.AdDetailNavigation)
            }
            4 -> {
                requestInfo(EntryPoint.AdDetailBanner)
            }
        }
        // The code is cleared after the replay, including any code the replayed call has just
        // parked, so one login replays a parked action at most once.
        deferredDetailSessionId = -1
    }

    fun requestInfo(entryPoint: EntryPoint) {
        if (!userManager.isAuthenticated) {
            // Only AdDetailNavigation parks code 3; every other entry point parks 4, which replays
            // as AdDetailBanner, so the original entry point is not kept.
            deferredDetailSessionId =
                if (entryPoint != EntryPoint.AdDetailNavigation) {
                    4
                } else {
                    3
                }
            val loginRequest = LoginRequest()
            LoginLauncher.launch(fragment.loginLauncher, loginRequest, fragment.requireActivity())
        } else {
            // ad.id must be non-null here, since the !! throws otherwise; the request is sent in a
            // coroutine on the fragment's lifecycle scope.
            val airEmailParams = InfoRequestParams(
                ad.id!!,
                referrer,
                entryPoint,
                AdMapper.toAdInfo(ad)
            )
            fragment.lifecycleScope.launch {
                fragment.sendInfoRequest(airEmailParams)
            }
        }
    }

    /**
     * Marks the given ad as a sub ad, copies the parent's title, id and tracking source onto it,
     * saves the parent as a back-stack entry, and hands the sub ad to the coordinator's navigator.
     */
    fun openSubAd(subAd: Ad) {
        subAd.markAsSubAd()
        subAd.setParentTitle(
            this.ad.title
        )
        subAd.setParentId(this.ad.id)
        subAd.setParentTrackingSource(this.ad.trackingSource)

        // "rty" is added only when trackingParams is a MutableMap; otherwise the safe cast gives
        // null and the put is skipped.
        @Suppress("UNCHECKED_CAST")
        (subAd.trackingParams as? MutableMap<String, Any?>)
            ?.put("rty", this.ad.relatedType)

        val fromAd = this.ad
        // adNavCoordinator must be a DefaultAdNavCoordinator, since the cast throws otherwise. The
        // back stack is the class-level pending, shared by every coordinator.
        val coordinator = adNavCoordinator as DefaultAdNavCoordinator
        val backStack = DefaultAdNavCoordinator.pending
        // The parent's entry is pushed before the navigator closes and gets the sub ad, so going
        // back from the sub ad finds this ad on the stack.
        val request = AdActionRequests.create(fromAd, 0)
        backStack.push(BackStackEntry(request))
        val navigator = coordinator.navigator
        navigator.close()
        navigator.p(subAd)
    }


    /**
     * Logged out, it parks code 1 for entry point 4 and 2 for 8, while any other value parks -1
     * and nothing replays, then starts the login. Logged in, it sends the action request and
     * updates the menu from whether initialFlags already had that bit.
     */
    fun performAdAction(entryPoint: Int) {

        if (!userManager.isAuthenticated) {
            deferredDetailSessionId =
                if (entryPoint == 4) 1
                else if (entryPoint == 8) 2
                else -1

            val loginRequest = LoginRequest()
            LoginLauncher.launch(fragment.loginLauncher, loginRequest, fragment.requireActivity())
        } else {
            mReloadOnResume = false
            val flags = initialFlags

            // The request is kept in textCallback before it runs, so agencyUseCase returns it
            // while it runs, and its result goes to an AdActionCallback carrying the same entry
            // point.
            AdActionRequest(
                ad,
                entryPoint,
                referrer,
                56
            ).let {
                textCallback = ActionFactory(requestExecutor, it)
                textCallback!!
            }.execute(AdActionCallback(this, entryPoint))
            // With initialFlags 4, action 4 is already applied and the menu gets null, so both
            // states clear. With 0 the menu gets 4 and the primary state is marked. initialFlags
            // itself is not changed here.
            val alreadyApplied =
                if (entryPoint == 4) {
                    (flags and 4) != 0
                } else if (entryPoint == 8) {
                    (flags and 8) != 0
                } else {
                    false
                }

            updateMenuState(if (alreadyApplied) null else entryPoint, true)
        }
    }

    /**
     * Bit 4 is checked before bit 8, so flags 12 marks only the primary state and null counts as
     * 0. openReturns becomes actionsEnabled, and invalidateOptionsMenu rebuilds the menu with the
     * new states.
     */
    fun updateMenuState(flags: Int?, openReturns: Boolean) {
        val fragment: AdDetailFragment = fragment
        when {
            ((flags ?: 0) and 4) != 0 -> {
                fragment.primaryActionActive = true
                fragment.secondaryActionActive = false
            }
            ((flags ?: 0) and 8) != 0 -> {
                fragment.primaryActionActive = false
                fragment.secondaryActionActive = true
            }
            else -> {
                fragment.primaryActionActive = false
                fragment.secondaryActionActive = false
            }
        }
        fragment.actionsEnabled = openReturns
        fragment.requireActivity().invalidateOptionsMenu()
    }

    // The presenter as the screen's other parts reach it ------------------------------------------

    /** Where the screen's events are tracked. */
    val eventLogger: AnalyticsManager
        get() = analyticsManager

    /**
     * Another name for the same analyticsManager that eventLogger returns.
     */
    val tracker: AnalyticsManager
        get() = analyticsManager

    /** The search that the ad was opened from. */
    val searchContext: ContactOrigin?
        get() = adSearchContext

    /** Whether the detail is on screen, as the booking tracking tells a swipe from a select. */
    @get:JvmName("isDetailVisible")
    val isVisible: Boolean
        get() = adDetailIsVisible

    /**
     * The property's getter is renamed to isDetailVisible on the JVM so it does not clash with
     * this isVisible() function of the same signature.
     */
    fun isVisible(): Boolean = adDetailIsVisible

    /** The ad's saved and hidden flags (bits 4 and 8). */
    val flags: Int
        get() = initialFlags

    /** Whether the ad is loaded again when the screen comes back. */
    var pendingReload: Boolean
        get() = mReloadOnResume
        set(value) {
            // Writes the same mReloadOnResume that start and performAdAction set.
            mReloadOnResume = value
        }

    /** The photo of the gallery that is shown, and the plan of the plans section. */
    var selectedPhotoPosition = 0
    /**
     * Only read and written by callers; nothing in this class uses it.
     */
    var selectedIndex = 0

    /** The screen that the presenter drives. */
    val view: AdDetailFragment
        get() = fragment

    /** Starts the detail: the same as [start]. */
    fun load() = start()

    /** Loads the full ad again: the same as [loadAdDetail]. */
    fun reload() = loadAdDetail()

    /** Closes the expanded map and restores the detail: the same as [onMapClosed]. */
    fun restoreViewState() = onMapClosed()

    /** Saves (4) or hides (8) the ad: the same as [performAdAction]. */
    fun requestSection(entryPoint: Int) = performAdAction(entryPoint)

    /** Asks for information on the ad from [entryPoint]: the same as [requestInfo]. */
    fun handleEntryPoint(entryPoint: EntryPoint) = requestInfo(entryPoint)

    /** The user logged in: the action that waited for it goes on ([resumePendingAction]). */
    fun refreshUserState() = resumePendingAction()

    /** Opens the media of [mediaType], clicked at [position]: the same as [onMediaItemClick]. */
    fun openMediaType(mediaType: MediaType, position: ClickSource?) = onMediaItemClick(mediaType, position)

    /** Opens a sub property of the ad: the same as [openSubAd]. */
    fun openSubProperty(subAd: Ad) = openSubAd(subAd)

    /** The ad's flags as the screen handed them ([initialFlags]). */
    val status: Int
        get() = initialFlags

    /** The user's note on the ad, which the detail was opened with ([referrer]). */
    var note: String
        get() = referrer
        set(value) {
            // Changing the note changes the referrer that later note sections, info requests and
            // ad actions are built with.
            referrer = value
        }

    /** Moves the screen between ads ([adNavCoordinator]). */
    val navigation: AdNavCoordinator
        get() = adNavCoordinator

    /**
     * Returns the same coordinator as navigation.
     */
    val agencyNavigation: AdNavCoordinator
        get() = adNavCoordinator

    /** Sets the flag bit [flag] of the ad (4 saved, 8 hidden) and shows it on the menu. */
    fun addFlag(flag: Int) {
        // Or-ing means adding a bit twice changes nothing. Adding 4 and then 8 gives 12, and the
        // menu then marks only the primary state, since updateMenuState checks bit 4 first.
        initialFlags = initialFlags or flag
        updateMenuState(initialFlags, true)
    }

    /** Loads the full ad again: the same as [loadAdDetail]. */
    fun refreshAd() = loadAdDetail()

    /** Opens a sub ad: the same as [openSubAd]. */
    fun showSubAd(subAd: Ad) = openSubAd(subAd)

    /** Opens the media section [section], clicked at [position]: the same as [onMediaItemClick]. */
    fun onSectionClicked(section: MediaType, position: ClickSource?) = onMediaItemClick(section, position)

    /**
     * Another name for onMediaItemClick, alongside openMediaType and onSectionClicked.
     */
    fun openMedia(mediaType: MediaType, position: ClickSource?) = onMediaItemClick(mediaType, position)

    /** A media button of the detail's top strip was clicked: its media opens. */
    override fun onItemClicked(view: View, item: MediaItem) = openMediaType(item.media, ClickSource.Top)

    /** The ads suggested under the detail, as the suggested-ads request gave them. */
    val suggestedAds: MutableList<Any?> = arrayListOf()

    /** The request of the ads suggested under the detail, while it runs ([openOpCall]). */
    var contactAction: ActionFactory
        get() = openOpCall!!
        set(value) {
            // Setting it makes contactAction and similarAdsUseCase return the new request.
            openOpCall = value
        }

    /** The running tasks of the screen, as it stops them: the full ad ([recentsCall]). */
    val adUseCase: RepositoryActionTask<*>?
        get() = recentsCall

    /** The suggested ads' request ([openOpCall]). */
    val similarAdsUseCase: ActionFactory?
        get() = openOpCall

    /** The user's data on the ad ([searchSync]). */
    val userUseCase: SearchSyncTask
        get() = searchSync

    /** The save or hide request on the ad ([textCallback]). */
    val agencyUseCase: ActionFactory?
        get() = textCallback

    /** The load of the user's last conversation about the ad ([adSourceRequest]). */
    var messagingUseCase: SearchSyncTask?
        get() = adSourceRequest
        set(value) {
            // The only writer of adSourceRequest in this class.
            adSourceRequest = value
        }

    /** The settings the screen's repositories are built with ([appConfig]). */
    val dispatchersProvider: AppConfig
        get() = appConfig

    /** Where the ad was opened from, as the banners' clicks are tracked: [adSearchContext]. */
    val source: ContactOrigin?
        get() = adSearchContext

    /** The ad's position in the list it was opened from: [sourceId]. */
    val position: Int?
        get() = sourceId

    /** The screen the detail was opened from: [entryPoint]. */
    val screen: EntryPoint?
        get() = entryPoint

    /**
     * The user asked to write a note on the ad from [entryPoint] (the presenter's
     * onInsertNoteClicked): the note screen opens on the ad's note once the screen is resumed.
     */
    fun openSurfable(entryPoint: EntryPoint) {
        // ad.id must be non-null, since the !! throws otherwise; the params carry the referrer as
        // the note text and an AdInfo from the ad alone.
        val params = app.coroutines.NoteResultInputParams(ad.id!!, referrer, entryPoint, AdMapper.toAdInfo(ad))
        // Launched on the fragment's own lifecycle scope, not the view's, so the collection runs
        // until the fragment itself is destroyed.
        fragment.lifecycleScope.launch {
            fragment.collectDetailLifecycle(params)
        }
    }

    /**
     * A unit of the coworking space was clicked (the presenter's onCoworkingClicked): it opens as a
     * sub ad of this one ([openSubAd]).
     */
    fun removeAd(ad: Ad) = openSubAd(ad)

    /**
     * Builds the photos that the preview strip opens (ViewEventHandler kind 6, the presenter's
     * onPreviewImageClick): the ad's images from the clicked one on ([MediaQueryBuilder.create]).
     */
    val sectionsFactory: MediaQueryBuilder.Companion
        get() = MediaQueryBuilder

    /** Opens the photos [items], clicked in the part of the detail at [position]: [openPhotos]. */
    fun showSection(position: ClickSource, items: List<Any>) = openPhotos(position, items)

    /** The coroutines of the screen, cancelled when the screen goes. */
    val jobs = kotlinx.coroutines.SupervisorJob()

    /** The share of the ad as the share request built it; the menu shares it again from here. */
    var adShare: share.AdShare? = null

    /** The request that builds the ad's share from its stored detail. */
    val helper: share.AdShareUseCase by lazy { share.AdShareUseCase(requestExecutor.dataSource) }

    /** Runs the presenter's later tasks ([ad.detail.presenter2.PresenterTask]) one after another. */
    val actions: java.util.concurrent.ExecutorService by lazy { java.util.concurrent.Executors.newSingleThreadExecutor() }
}
