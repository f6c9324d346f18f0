package ad.listing.card

import activityresult.AppUtils
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.booking.ui.MediaInput
import app.common.util.ContentUriObserver
import app.contact.ContactAgencyListInput
import app.contact.ContactNavigator
import app.contact.MessagingThreadDetailInput
import app.contact.SearchResultsNavigator
import app.device.ListingHelper
import app.events.HiddenListingsScreen
import contactdata.ContactArguments
import dimens.lazyDimen
import picker.AppActivityContract
import it.mivenia.android.ad.bookvisit.presentation.BookVisitActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.core.databinding.FragmentAdsListBinding
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.launch
import theme.getThemeAttrOnPrimary
import user.tracking.AnalyticsManager

/**
 * Hosts the ad result list and acts as its SearchResultsNavigator. Contact flows start through the
 * launchers below, and their results are passed back to sharedViewModel.
 */
class AdsListFragment : Fragment(R.layout.fragment_ads_list), SearchResultsNavigator {

    private val binding: FragmentAdsListBinding by a_2.L(this, { FragmentAdsListBinding.bind(it.requireView()) }, { })
    private val columnCount: Int by lazy { BaseGridFragment.getColumns(arguments) }
    private val layoutFlag by lazy { BaseGridFragment.getLayoutFlag(arguments) }
    private val showToolbar: Boolean by lazy { BaseGridFragment.getShowToolbar(arguments) }
    private val showMap by lazy { BaseGridFragment.getShowMap(arguments) }
    private val showBottomBar by lazy { BaseGridFragment.getShowBottomBar(arguments) }
    private val showFilters by lazy { BaseGridFragment.getShowFilters(arguments) }
    private val spanCount: Int by lazyDimen(R.dimen.m7_item_min_width)

    // Owned by the parent fragment so that it is shared with it
    private val viewModel: AdsListHostViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * The factory reads layoutFlag, columnCount and the session hash on first access. Arguments
     * and the activity must therefore be available before sharedViewModel is first used.
     */
    private val sharedViewModel: AdsListViewModel by viewModels {
        AdsListViewModel.Factory(this) {
            setupSharedViewModel(
                this,
                layoutFlag,
                FieldFormatterProfileRegion.getSessionHash(requireActivity()),
                columnCount
            )
        }
    }

    /**
     * Acts only on RESULT_OK with a data intent. Both the parsed search and the full extras bundle
     * are forwarded.
     */
    private val openMapLauncher = registerForActivityResult(AppActivityContract(29)) {
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            val mapSendSearch = it.data!!.getParcelableExtra<MapSendSearchResponse>("mapSendSearch")
            sharedViewModel.onMapSearchOptionApplied(mapSendSearch, it.data!!.extras)
        }
    }

    private val messageLauncher = registerForActivityResult(AppActivityContract(26)) {
        if (it.resultCode == Activity.RESULT_OK) {
            sharedViewModel.updateAllEntries()
        }
    }

    /**
     * A missing, null or empty edited_images list is ignored, so the view model sees no change.
     */
    private val galleryLauncher =
        registerForActivityResult(AppActivityContract(5)) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data ?: return@registerForActivityResult
                val list = data
                    .getParcelableExtra<ObjectArgument<Collection<ImageResource>>?>("edited_images")
                    ?.item
                    ?.toList()
                if (!list.isNullOrEmpty()) {
                    val images = list
                    // A missing index defaults to 0 and negative values are clamped to 0. Larger
                    // values pass through unchanged.
                    var index = it.data!!.getIntExtra("selected_image", 0)
                    if (index < 0) {
                        index = 0
                    }
                    sharedViewModel.onImagesEdited(images, index)
                }
            }
        }

    private val shareLauncher =
        registerForActivityResult(AppActivityContract(3)) { shareAdBottomSheet(it, sharedViewModel) }

    /**
     * Book-visit and chat results (below) lead to the same overlay with AGENCY_FORM. The as? casts
     * turn a missing or mistyped adTag or advertiser into null rather than throwing.
     */
    private val bookVisitLauncher = registerForActivityResult(AppActivityContract(9)) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data ?: return@registerForActivityResult
            sharedViewModel.screenOverlay(
                sensorType = it.data?.getParcelableExtra("adTag") as? AdTag,
                contactIntentTag = ContactIntentTag.AGENCY_FORM,
                agency = data.getParcelableExtra("advertiser") as? Agency
            )
        }
    }

    private val chatLauncher = registerForActivityResult(AppActivityContract(28)) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data ?: return@registerForActivityResult
            sharedViewModel.screenOverlay(
                sensorType = it.data?.getParcelableExtra("adTag") as? AdTag,
                contactIntentTag = ContactIntentTag.AGENCY_FORM,
                agency = data.getParcelableExtra("advertiser") as? Agency
            )
        }
    }

    private lateinit var contactNavigator: ContactNavigator

    private lateinit var analyticsManager: AnalyticsManager

    private lateinit var resultsTextFormatter: ResultsTextFormatter

    private var sizeListener: OnSizeListChangedListener? = null

    override fun openMessagingThread(
        thread: LastMessagingThread?,
        args: ContactArguments?,
        agency: Agency?,
        agent: Agent?
    ) {
        // Must go through chatLauncher so the result reaches the overlay handler above.
        AppUtils.launchActivityResult(
            chatLauncher,
            MessagingThreadDetailInput(thread, args, agency, agent),
            requireActivity()
        )
    }

    override fun openBookVisit(args: ContactArguments) {
        val intent = BookVisitActivity.newIntent(requireContext(), args)
        AppUtils.launchActivityResult(bookVisitLauncher, MediaInput(intent), requireActivity())
    }

    override fun openContactForm(args: ContactArguments) {
        AppUtils.launchActivityResult(messageLauncher, ContactAgencyListInput(args), requireActivity())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity takes precedence over the parent fragment. If neither implements the
        // interface, sizeListener stays null.
        if (context is OnSizeListChangedListener) {
            sizeListener = context
        } else {
            val parentFragment = parentFragment
            if (parentFragment is OnSizeListChangedListener) {
                sizeListener = parentFragment
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsManager = AnalyticsManager
        contactNavigator =
            ContactNavigator(this, ListingHelper.buildTracker(requireContext()), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val intColumnCount = columnCount
        val fragmentBehaviour = showToolbar
        val binding = binding

        // The toolbar is shown only when showToolbar is true and columnCount is 0. In every other
        // case it is hidden.
        if (!fragmentBehaviour) {
            binding.toolbar.visibility = View.GONE
        } else if (intColumnCount == 0) {
            with(binding.toolbar) {
                this.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp)
                this.setNavigationIconTint(requireContext().getThemeAttrOnPrimary())
                this.title = ""

                (requireActivity() as AppCompatActivity).setSupportActionBar(this)
                setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            }

        } else {
            binding.toolbar.visibility = View.GONE
        }

        val boxInsetLayoutBinding = binding
        // This local is columnCount, not the layoutFlag property. noteEnabled and actionsViewMode
        // below depend on it.
        val layoutFlag = columnCount
        val spannedAds = boxInsetLayoutBinding.adListView
        // The list supports multiple columns only when the resource value is greater than 1.
        val supportMultiColumnList = spannedAds.resources.getInteger(R.integer.number_of_columns) > 1
        val itemDimension = spanCount

        val adapter = AdAdapter(
            supportMultiColumnList,
            true,
            itemDimension = itemDimension,
            gridSpan = 2,
            onClick = {
                sharedViewModel.switchFavorite(it)
            },
            onPreviewAd = { sharedViewModel.showAdPreview(it) },
            onContactAgent = { contactNavigator.contact(it) },
            onNotesAttached = { sharedViewModel.addNote(it) },
            onOpenWutexPortal = {
                sharedViewModel.openWutexPortal(portal = it.source, openUrl = it.url)
            },
            doCheckSelectedAd = { sharedViewModel.view(AdTag.search(it)) },
            onNearbyTrkEvent = {
                sharedViewModel.onAdNearbyTrkEvent(advertisingTracking = it)
            }, onNearbyXItEvent = {
                sharedViewModel.onAdNearbyXItEvent(advertisingTracking = it)
            }
        )
        // Notes are enabled only for value 1, and only when the remote config allows them. Value 0
        // gets actions mode 2, and everything else gets mode 3.
        adapter.noteEnabled = layoutFlag == 1 && ServiceLocator.getConfig().isNoteEnabled()
        adapter.actionsViewMode = if (layoutFlag == 0) {
            2
        } else {
            3
        }
        spannedAds.adapter = adapter
        spannedAds.setOnLoadMoreAdsListener {
            sharedViewModel.loadMore()
        }

        analyticsManager = AnalyticsManager
        resultsTextFormatter = ResultsTextFormatter(requireContext(), null)
        binding.adListView.entryPoint = sharedViewModel.stateHolder.entryPoint

        val contentResolver: ContentResolver = requireActivity().contentResolver
        ContentUriObserver(
            viewLifecycleOwner.lifecycle,
            contentResolver,
            ImmoContentProvider.SYNC_START_FORCE_URI,
            onChange = {

            }
        )
        // Bound to the view lifecycle, so it stops observing when the view is destroyed. Each ad
        // sync reloads all entries.
        ContentUriObserver(
            viewLifecycleOwner.lifecycle,
            contentResolver,
            ImmoContentProvider.SYNC_AD_URI
        ) {
            sharedViewModel.updateAllEntries()
        }
        // Separate launches let both collectors run concurrently, so one suspending does not block
        // the other. Both are cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch { sharedViewModel.resultsLoaded() }
        viewLifecycleOwner.lifecycleScope.launch { sharedViewModel.oneShotEventResumed() }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, but only when columnCount is 2.
        if (columnCount == 2) {
            analyticsManager.track(HiddenListingsScreen.NO_PARAMS_LOADED)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the activity or parent so it is not held after detach.
        sizeListener = null
    }

    companion object
}
