/*
 * Shows an agency's detail screen: a toolbar, tabbed pages in a pager, and a list of the agency's
 * ads, backed by a view model held in presenter. Every activity-result launcher is registered
 * while the fragment is being constructed, and the navigator methods later start screens through
 * them. onCreate builds contactNavigator. onViewCreated wires the view through the binding
 * delegate, calls loadData, then collects the view model's agency and ads flows for as long as the
 * view lives.
 */
package obnevan

import metadata.ActionBarHelper

import picker.AppActivityContract

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import it.mivenia.android.ad.bookvisit.presentation.BookVisitActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentObneVanBinding

import app.contact.ContactAgencyListInput
import app.contact.ContactNavigator
import app.contact.SearchResultsNavigator
import app.contact.model.ContactArguments
import app.util.AppUtils
import app.util3.SdkUtils
import app.dispatch.TaskDispatcher
import dimens.pixels
import host.FilterSelectionListener
import launch.IntentInput
import launcher.ActivityLaunchers
import loading.ViewModelLoader
import navigation.NavigationDispatcher
import router.FragmentRouter
import tracking.buildTracker
import ad.listing.card.AdAdapter

class ObneVanFragment : Fragment(R.layout.fragment_agency_detail),
    SearchResultsNavigator {

    init {
        // Registration happens at construction rather than in a lifecycle callback because the
        // fragment API rejects it with IllegalStateException once the fragment has been created.
        registerForActivityResult(AppActivityContract(29), AgencyResultCallback(this, 6))
    }

    internal val detailLauncher =
        registerForActivityResult(AppActivityContract(5), AgencyResultCallback(this, 7))

    internal val externalLauncher =
        registerForActivityResult(AppActivityContract(7), TaskDispatcher(2))

    private val contactLauncher =
        registerForActivityResult(AppActivityContract(26), AgencyResultCallback(this, 8))

    init {
        registerForActivityResult(AppActivityContract(27), AgencyResultCallback(this, 0))
    }

    private val bookVisitLauncher =
        registerForActivityResult(AppActivityContract(9), AgencyResultCallback(this, 1))

    init {
        registerForActivityResult(AppActivityContract(0), AgencyResultCallback(this, 2))
    }

    private val galleryLauncher =
        registerForActivityResult(AppActivityContract(14), AgencyResultCallback(this, 3))

    private val messagingLauncher =
        registerForActivityResult(AppActivityContract(13), AgencyResultCallback(this, 4))

    private val searchLauncher =
        registerForActivityResult(AppActivityContract(11), AgencyResultCallback(this, 5))

    /**
     * The delegate gets ObneVanBindingFunction(1), which binds the current root view through
     * requireView, so binding is only obtainable while the fragment has a view. NO_OP is the
     * function handed the released binding, and it does nothing with it.
     */
    internal val binding: FragmentObneVanBinding by android.support.v4.media.session.a_2.L(
        this,
        ObneVanBindingFunction(1),
        ObneVanBindingFunction.NO_OP,
    )

    init {
        lazy(ObneVanProvider(this, 1))
    }

    /**
     * Resolved lazily from the md_dimen_3x dimension and passed to the ad adapter as its image
     * height.
     */
    private val topInset: Int by ActionBarHelper.dimenLazy(this, R.dimen.md_dimen_3x)

    /**
     * Scoped to this fragment by viewModels and created on first access rather than at
     * construction; its factory comes from AgencyViewModelFactoryProducer.
     */
    internal val presenter: PickerType by viewModels(
        factoryProducer = AgencyViewModelFactoryProducer(0, this, ObneVanAction(this, 6)),
    )

    init {
        lazy(ObneVanProvider(this, 2))
    }

    private val navigationDispatcher = NavigationDispatcher(FragmentRouter(this))

    init {
        lazy(ObneVanProvider(this, 3))
        lazy(ObneVanProvider(this, 4))
    }

    /**
     * Assigned in onCreate, so any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var contactNavigator: ContactNavigator

    override fun openMessagingThread(
        thread: LastMessagingThread?,
        args: ContactArguments?,
        agency: Agency?,
        agent: Agent?,
    ) {
    }

    /**
     * Builds the booking intent from args and starts it through bookVisitLauncher, so its result
     * reaches the callback registered with that launcher; requireContext and requireActivity throw
     * if the fragment is detached.
     */
    override fun openBookVisit(args: ContactArguments) {
        val context = requireContext()
        val intent = BookVisitActivity.newIntent(context, args)
        ActivityLaunchers.launch(bookVisitLauncher, IntentInput(intent), requireActivity())
    }

    /**
     * Hands the view model to ViewModelLoader; onViewCreated calls this before it launches the
     * flow collectors.
     */
    fun loadData() {
        ViewModelLoader.load(presenter)
    }

    /**
     * Starts the contact screen through contactLauncher with args wrapped as its input, so the
     * result reaches that launcher's callback.
     */
    override fun openContactForm(args: ContactArguments) {
        ActivityLaunchers.launch(contactLauncher, ContactAgencyListInput(args), requireActivity())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is FilterSelectionListener) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        val tracker = context.buildTracker()
        // Built here, once a context is available, so it already exists when any view callback
        // runs.
        this.contactNavigator = ContactNavigator(this, tracker, null)

        SdkUtils.configure(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again on the next onViewCreated; with no activity, nothing is registered.
        activity?.onBackPressedDispatcher?.let { dispatcher ->
            dispatcher.addCallback(viewLifecycleOwner, onBackPressed = ObneVanAction(this, 0))
        }

        // The host must be an AppCompatActivity, or the cast below throws ClassCastException when
        // the toolbar is made its support action bar.
        with(binding.toolbar) {
            title = resources.getString(R.string.Search_Default_Lbl)

            (requireActivity() as AppCompatActivity).setSupportActionBar(this)
            setNavigationOnClickListener(ObneVanClickListener(this@ObneVanFragment, 0))
        }

        /*
         * Offset the card by the bar height plus 16dp
         */
        binding.cardView.apply {
            // The cast assumes the card's parent is a FrameLayout, and reassigning layoutParams
            // afterwards makes the view apply the new margin. For example, if the helper returned
            // 168 and 16.pixels returned 48, topMargin would be 216.
            val params = layoutParams as FrameLayout.LayoutParams
            params.topMargin =
                app.utils2.AppUtils.getActionBarHeight(context) + 16.pixels(requireContext())
            layoutParams = params
        }

        binding.tabLayout.addOnTabSelectedListener(AgencyTabSelectedListener(this))
        // With swiping disabled, the pager changes page only through the tab listener added above.
        binding.viewPager.isUserInputEnabled = false

        // setup viewpager

        binding.viewPager.adapter = SectionPagerAdapter(this).apply {
            // The pager starts with no pages, so the first layout shows none.
            items = emptyList()
            entries = emptyList()
        }

        binding.filtersView.setOnFilterClickListener(ObneVanAction(this, 1))
        // setup list

        val adapter = AdAdapter(
            galleryBlocked = resources.getInteger(R.integer.ad_list_span_count) > 1,
            carouselEnabled = true,
            imageHeight = topInset.toInt(),
            viewMode = 1,
            onAdClick = AgencyAdCallback(this, 0),
            onBlacklistClick = AgencyAdCallback(this, 1),
            onSaveClick = AgencyAdCallback(this, 2),
            loginClickListener = ObneVanProvider(this, 0),
            infraListingListener = ObneVanAction(this, 2),
            callAdvertiserListener = ObneVanAction(this, 3),
            onMessageAdvertiserClick = ObneVanAction(this, 4),
            onBookAdvertiserClick = ObneVanAction(this, 5),
        )


        binding.adListView.adapter = adapter

        // Loading starts before the collectors are launched; both coroutines run in the view's
        // lifecycleScope and are cancelled when the view is destroyed.
        loadData()
        // The loaded agency fills the pages, for as long as the view lives.
        viewLifecycleOwner.lifecycleScope.launch { presenter.agency.collect(AgencyPagesCollector(this@ObneVanFragment)) }
        // The loaded page of the agency's ads fills the list.
        viewLifecycleOwner.lifecycleScope.launch { presenter.ads.collect(AgencyAdsCollector(this@ObneVanFragment)) }
    }

    companion object
}
