/*
 * Hosts a list of ad cards inside a parent fragment and routes the list's actions to other
 * screens. Its arguments, read lazily, pick whether the toolbar shows and how the adapter draws
 * notes and actions; the card callbacks go to handler objects bound to this fragment. Contact,
 * booking and messaging screens open through launchers registered as fields, so each result
 * returns to its own callback. One view model is shared with the parent, and a second is built
 * here from the arguments. The fragment expects onAttach, then onCreate, then onViewCreated,
 * because later steps use what earlier ones set.
 */
package ad.listing.card

import app.util.AppUtils
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.booking.ui.MediaInput
import app.common.util.ContentUriObserver
import app.contact.ContactAgencyListInput
import app.contact.ContactNavigator
import app.contact.MessagingThreadDetailInput
import app.contact.SearchResultsNavigator
import app.device.ListingHelper
import app.events.HiddenListingsScreen
import contact.ContactArguments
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
 * Implements SearchResultsNavigator, so callers can ask it to open messaging, booking or contact
 * screens without holding the launchers.
 */
class AdsListFragment : Fragment(R.layout.fragment_ads_list), SearchResultsNavigator {

    val binding: FragmentAdsListBinding by a_2.L(this, { FragmentAdsListBinding.bind(it.requireView()) }, { })
    /**
     * The argument that every mode check in this class reads: the toolbar, the adapter's note and
     * action modes, the hidden-listings tracking and listType().
     */
    val columnCount: Int by lazy { FragmentArgumentProvider(this, 2)() as Int }
    val layoutFlag = lazy(FragmentArgumentProvider(this, 3))
    val showToolbar: Boolean by lazy { FragmentArgumentProvider(this, 4)() as Boolean }
    val containerFragment by lazy(FragmentArgumentProvider(this, 0))
    val progressDialog = lazy { FragmentArgumentProvider(this, 1)() as ProgressDialog }
    val showBottomBar = lazy(FragmentArgumentProvider(this, 5))
    val showFilters = lazy(FragmentArgumentProvider(this, 6))
    private val spanCount: Int by lazyDimen(R.dimen.m7_item_min_width)

    // Owned by the parent fragment so that it is shared with it
    val viewModel: AdsListContainerViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * ListEventHandler builds the view model from the arguments and the session on first access.
     * Arguments and the activity must therefore be available before sharedViewModel is first
     * used.
     */
    val sharedViewModel: AdsListViewModel by viewModels {
        viewModelFactory { initializer { ListEventHandler(this@AdsListFragment, 0)(null) as AdsListViewModel } }
    }

    /** The login asked for before a change an anonymous user requested. */
    val loginLauncher = registerForActivityResult(AppActivityContract(2), AdsResultCallback(this, 0))

    /**
     * Launchers are fields so that they are registered while the fragment is being built, which
     * the Activity Result API requires before the fragment reaches STARTED.
     */
    private val messageLauncher = registerForActivityResult(AppActivityContract(26), AdsResultCallback(this, 1))

    /** The ad detail opened from the list; its result carries the ad's new status and note. */
    val galleryLauncher = registerForActivityResult(AppActivityContract(5), AdsResultCallback(this, 3))

    /** The note editor opened from a card. */
    val shareLauncher = registerForActivityResult(AppActivityContract(3), AdsResultCallback(this, 4))

    private val bookVisitLauncher = registerForActivityResult(AppActivityContract(9), AdsResultCallback(this, 5))

    private val chatLauncher = registerForActivityResult(AppActivityContract(28), AdsResultCallback(this, 2))

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contactNavigator: ContactNavigator

    private lateinit var analyticsManager: AnalyticsManager

    /**
     * Assigned only in onViewCreated, so it is unset until the first view exists.
     */
    lateinit var resultsTextFormatter: ResultsTextFormatter

    /**
     * Nullable because no listener may be found; it is cleared in onDetach so the host is not held
     * after detaching.
     */
    private var sizeListener: OnSizeListChangedListener? = null

    override fun openMessagingThread(
        thread: LastMessagingThread?,
        args: ContactArguments?,
        agency: Agency?,
        agent: Agent?
    ) {
        // Must go through chatLauncher so the result reaches its callback.
        AppUtils.launchActivityResult(
            chatLauncher,
            MessagingThreadDetailInput(thread, args, agency, agent),
            requireActivity()
        )
    }

    /**
     * The intent is built first and then wrapped in MediaInput, so the result comes back through
     * bookVisitLauncher's callback.
     */
    override fun openBookVisit(args: ContactArguments) {
        val intent = BookVisitActivity.newIntent(requireContext(), args)
        AppUtils.launchActivityResult(bookVisitLauncher, MediaInput(intent), requireActivity())
    }

    override fun openContactForm(args: ContactArguments) {
        AppUtils.launchActivityResult(messageLauncher, ContactAgencyListInput(args), requireActivity())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity wins over the parent fragment; if neither implements the interface,
        // sizeListener stays null.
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
        // Built here rather than in a field initializer because it needs requireContext(), which
        // throws before the fragment is attached.
        contactNavigator =
            ContactNavigator(this, ListingHelper.buildTracker(requireContext()), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val intColumnCount = columnCount
        val fragmentBehaviour = showToolbar
        val binding = binding

        // The toolbar shows only when showToolbar is true and columnCount is 0; for example,
        // showToolbar true with columnCount 2 still hides it.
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
        val layoutFlag = columnCount
        val spannedAds = boxInsetLayoutBinding.adListView
        // The list is multi-column only when the resource integer is above 1, so the value can
        // differ by device configuration.
        val supportMultiColumnList = spannedAds.resources.getInteger(R.integer.number_of_columns) > 1
        val itemDimension = spanCount

        val adapter = AdAdapter(
            supportMultiColumnList,
            true,
            itemWidth = itemDimension,
            imageHeight = 0,
            viewMode = 2,
            onAdClick = AdsListActionHandler(this, 2),
            onBlacklistClick = AdsListActionHandler(this, 4),
            onSaveClick = AdsListActionHandler(this, 3),
            onMessageAdvertiserClick = ListEventHandler(this, 1),
            onBookAdvertiserClick = ListEventHandler(this, 3),
            onExistingThreadClick = ListEventHandler(this, 4),
            onEditNoteClick = AdsListActionHandler(this, 5),
        )
        // Notes show only when columnCount is 1 and the config allows them; columnCount 0 gives
        // actionsViewMode 2 with notes off, and 2 gives mode 3 with notes off.
        adapter.noteEnabled = layoutFlag == 1 && ServiceLocator.getConfig().isNoteEnabled()
        adapter.actionsViewMode = if (layoutFlag == 0) {
            2
        } else {
            3
        }
        spannedAds.setAdapter(adapter)
        spannedAds.setOnLoadMoreAdsListener(AdsResultCallback(this, 0))

        analyticsManager = AnalyticsManager
        resultsTextFormatter = ResultsTextFormatter(requireContext(), null)
        // In this method sharedViewModel is read here, which is allowed because arguments and the
        // activity are both available by now.
        binding.adListView.setEntryPoint(sharedViewModel.stateHolder.entryPoint)

        val contentResolver: ContentResolver = requireActivity().contentResolver
        // Both observers get the view lifecycle, not the fragment's, so they follow a view that is
        // rebuilt on each onViewCreated.
        ContentUriObserver(
            viewLifecycleOwner.lifecycle,
            contentResolver,
            ImmoContentProvider.syncStartForceUri,
            onChange = AdsListActionHandler(this, 0)
        )
        ContentUriObserver(
            viewLifecycleOwner.lifecycle,
            contentResolver,
            ImmoContentProvider.syncAdUri,
            AdsListActionHandler(this, 1)
        )
        // Coroutines in viewLifecycleOwner.lifecycleScope are cancelled when the view is
        // destroyed, so each new view launches fresh ones.
        viewLifecycleOwner.lifecycleScope.launch { StartedLifecycleJob(this@AdsListFragment) }
        viewLifecycleOwner.lifecycleScope.launch { ResumedLifecycleJob(this@AdsListFragment) }
    }

    override fun onResume() {
        super.onResume()
        // Only the hidden-listings mode (columnCount 2) tracks this screen, and it does so on
        // every resume, not once.
        if (columnCount == 2) {
            analyticsManager.track(HiddenListingsScreen)
        }
    }

    /**
     * Returns the same column-count argument, so callers see the mode that the checks above act
     * on.
     */
    fun listType(): Int = columnCount

    override fun onDetach() {
        super.onDetach()
        sizeListener = null
    }

    companion object
}
