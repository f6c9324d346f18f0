/*
 * Shows a list of saved searches whose layout and behaviour depend on the search_type_arg
 * argument. onViewCreated builds the adapter, the paging listener, swipe handling for type 2 and
 * four content observers. It then launches the lifecycle collectors, one of which feeds
 * searchItems into the adapter. searchesAdapter must be assigned before those collectors run. The
 * paging listener is attached in onStart and detached in onDestroyView.
 */
package app.search

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.AdapterActionLambda
import com.google.android.material.appbar.MaterialToolbar
import contracts.ResultContract
import ui.recycler.DividerDecoration
import app.emptyview.EmptyViewUiModel
import handlers.ItemClickLambda
import it.mivenia.android.core.databinding.FragmentSearchesListBinding
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.widget.EmptyView
import itemswipe.SwipeConfigurator
import kotlinx.coroutines.launch
import lambdas.FragmentClickLambda
import lambdas.ProviderLambda
import obnevan.ViewModelLazyLambda
import listeners.ActionClickLambda
import observers.ContentChangeObserver
import ui.recycler.PagingScrollListener
import app.search.FilterPickerCallback
import providers.LocaleProvider
import ad.detail.action.DetailActionFunction
import swipe.SwipeCallback
import theme.themeIconColor
import androidx.lifecycle.LazyViewModelProvider
import app.account.SwitchLambda
import ad.listing.card.ResultsTextFormatter

public class SearchesListFragment : Fragment(2131558716), SearchActionListener {
    public val binding: FragmentSearchesListBinding by
        a_2.L(this, BindingFactory(5), BindingFactory.DEFAULT)

    /**
     * Resolved lazily on the first read of viewModel, not when the fragment is constructed.
     */
    private val viewModelDelegate: LazyViewModelProvider<SearchesViewModel> = run {
        val factoryProducer = SwitchLambda(this, 23)
        val factory = ProviderLambda(18, this, factoryProducer)
        val ownerProducer = LocaleProvider(this, 20)
        val owner = lazy(LazyThreadSafetyMode.NONE, LocaleProvider(ownerProducer, 21))
        LazyViewModelProvider(SearchesViewModel::class, ViewModelLazyLambda(owner, 28),
            factory, ViewModelLazyLambda(owner, 29))
    }

    public val adapterCallback: AdapterActionLambda = AdapterActionLambda(this, 10)

    /**
     * Both launchers are registered in field initializers, which run before the fragment is
     * created, as registerForActivityResult requires.
     */
    public val resultLauncher = registerForActivityResult(ResultContract(24), SearchResultCallback(this, 0))

    public val secondaryResultLauncher = registerForActivityResult(ResultContract(24), SearchResultCallback(this, 1))

    private var helper: DividerDecoration? = null

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    public lateinit var searchesAdapter: SearchListAdapter
        internal set

    /**
     * Created in onViewCreated but attached only in onStart.
     */
    private var scrollListener: PagingScrollListener? = null

    /**
     * Throws if the fragment has no arguments. A missing key reads as 0, which takes the default
     * branches below.
     */
    public val searchType: Int
        get() = requireArguments().getInt("search_type_arg")

    public val viewModel: SearchesViewModel
        get() = viewModelDelegate.value

    /** The view model, as the fragment's collectors name it. */
    public val searchesViewModel: SearchesViewModel
        get() = viewModel

    /** The kind of searches listed, as the navigation names it. */
    public val listType: Int
        get() = searchType

    /** Launches the login, whose result [SearchResultCallback] kind 1 handles. */
    public val loginLauncher
        get() = secondaryResultLauncher

    /** Launches the search editor, whose result [SearchResultCallback] kind 0 handles. */
    public val editSearchLauncher
        get() = resultLauncher

    /** Formats the number of searches shown by the action buttons. */
    public val formatter: ResultsTextFormatter by lazy { ResultsTextFormatter(requireContext(), null) }

    /**
     * Fills the empty view for the current search type and login state, then leaves it hidden. The
     * action is bound to doSearchClicked when logged in and to doLoginClicked otherwise.
     */
    public fun setupEmptyView(isLogged: Boolean) {
        val action: DetailActionFunction = if (isLogged) {
            DetailActionFunction(0, viewModel, SearchesViewModel::class.java,
                "doSearchClicked", "doSearchClicked()V", 0, 4)
        } else {
            DetailActionFunction(0, viewModel, SearchesViewModel::class.java,
                "doLoginClicked", "doLoginClicked()V", 0, 5)
        }
        val selectedTitleRes: String
        val selectedMsgRes: String?
        val selectedActionRes: String?
        val selectedImageRes: Int
        // Type 2 gets a title, message and image but no action label. Type 4 switches title,
        // message and action label on login. Any other type gets only a title and image 0.
        when (searchType) {
            2 -> {
                selectedTitleRes = getString(2131952451)
                selectedMsgRes = getString(2131952648)
                selectedActionRes = null
                selectedImageRes = 2131231135
            }
            4 -> {
                if (isLogged) {
                    selectedTitleRes = getString(2131952452)
                } else {
                    selectedTitleRes = getString(2131952688)
                }
                selectedMsgRes = if (isLogged) getString(2131952758) else getString(2131951671)
                selectedActionRes = if (isLogged) getString(2131952240) else getString(2131951649)
                selectedImageRes = 2131231133
            }
            else -> {
                selectedTitleRes = getString(2131952450)
                selectedImageRes = 0
                selectedMsgRes = null
                selectedActionRes = null
            }
        }
        // The lambda calls action only when it is invoked, not when the model is built.
        val emptyViewModel = EmptyViewUiModel(selectedImageRes, selectedTitleRes, selectedMsgRes,
            selectedActionRes, { action() })
        val view: EmptyView = binding.emptyView
        view.setEmptyData(emptyViewModel)
        view.setVisibility(View.GONE)
    }

    public fun loadInitialDataIfEmpty() {
        // Loads only when the list is empty, so a filled list is not reloaded. The job runs in
        // viewModelScope and so outlives the view.
        if (viewModel.searchItems.value.isEmpty()) {
            val model: SearchesViewModel = viewModel
            model.viewModelScope.launch { LoadingFlagJob(model)(this) }
        }
    }

    public fun showContent(visible: Boolean) {
        // The two views are toggled in opposite directions, so exactly one is visible: true shows
        // the empty view, false shows the list.
        binding.emptyView.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.recyclerView.setVisibility(if (!visible) View.VISIBLE else View.GONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = DividerDecoration(requireContext(), 0)
    }

    public override fun onDestroyView() {
        val listener = scrollListener
        if (listener != null) {
            // Removes the listener that onStart added before the view goes away.
            binding.recyclerView.removeOnScrollListener(listener)
        }
        super.onDestroyView()
    }

    public override fun onStart() {
        super.onStart()
        val listener = scrollListener
        if (listener != null) {
            // Removing first keeps a single registration when onStart runs again on the same view,
            // since addOnScrollListener does not check for duplicates.
            binding.recyclerView.removeOnScrollListener(listener)
            binding.recyclerView.addOnScrollListener(listener)
        }
    }

    public override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val toolbar: MaterialToolbar = binding.toolbar
        // Type 2 has its own title. All other types share the string also used as the logged-out
        // type 4 empty-view title.
        toolbar.setTitle(if (searchType == 2) {
            getString(2131952687)
        } else {
            getString(2131952688)
        })
        toolbar.setNavigationIcon(2131231069)
        val value: Context = toolbar.getContext()
        toolbar.setNavigationIconTint(themeIconColor(value))
        toolbar.setNavigationOnClickListener(FragmentClickLambda(this, 12))
        // The toolbar is shown unless toolbar_enabled_arg is false; the argument defaults to true.
        binding.toolbar.setVisibility(if (requireArguments().getBoolean("toolbar_enabled_arg", true)) View.VISIBLE else View.GONE)
        if (searchType == 2) {
            binding.searchActionBar.actionbarLayoutStyle = 5
            binding.searchActionBar.setOnDeleteAllClickListener(ActionClickLambda(this, 15))
        }
        // With the alternate layout, the click handlers get false and the adapter gets 2;
        // otherwise they get true and 3. The first value becomes the click handlers' login flag.
        val (hasBanner, bannerInHeader) = if (ServiceLocator.config().isAlternateLayout()) {
            Pair(false, 2)
        } else {
            Pair(true, 3)
        }
        val adapter = SearchListAdapter(searchType, adapterCallback, bannerInHeader)
        adapter.itemListener = ItemClickLambda(this, 11)
        // Handler 0 serves primary clicks and handler 1 serves secondary ones; ItemClickHandler
        // does the routing.
        adapter.primaryClickHandler = ItemClickHandler(hasBanner, this, 0)
        adapter.secondaryClickHandler = ItemClickHandler(hasBanner, this, 1)
        // Must be set before the collectors launched at the end of this method read it.
        searchesAdapter = adapter
        val recyclerView: RecyclerView = binding.recyclerView
        val pushViewEnabled = if (requireArguments().getBoolean("pushview_enabled_arg", false)) 1 else 0
        val manager = LinearLayoutManager(requireContext())
        recyclerView.setLayoutManager(manager)
        recyclerView.setAdapter(searchesAdapter)
        // Each page request launches DelayedLoadJob for that page in viewModelScope, and the other
        // two callback values are ignored. The listener is only stored here; onStart attaches it.
        val listener = PagingScrollListener(manager, pushViewEnabled, { page, _, _ -> viewModel.viewModelScope.launch { DelayedLoadJob(viewModel, page)(this) } })
        listener.visibleThreshold = 2
        scrollListener = listener
        // Spacing uses the same pushview flag as the paging listener.
        recyclerView.addItemDecoration(SpacingItemDecoration(requireContext(), pushViewEnabled != 0))
        // Only type 2 lists can be swiped. The swipe goes to SearchResultCallback kind 2, using
        // the default style with a label.
        if (searchType == 2) {
            val swipeRecyclerView: RecyclerView = binding.recyclerView
            val callback = SearchResultCallback(this, 2)
            val configurator = SwipeConfigurator(swipeRecyclerView)
            configurator.withDefaultStyle()
            configurator.withLabel(swipeRecyclerView.getResources().getString(2131952079))
            val swipeCallback = SwipeCallback(callback, configurator)
            ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.recyclerView)
        }
        val lifecycle1: Lifecycle = viewLifecycleOwner.lifecycle
        val contentResolver1: ContentResolver = requireActivity().getContentResolver()
        val uri1: Uri = ImmoContentProvider.searchUri
        // Each observer gets the view lifecycle and an EventPlugin of its own kind, 0 to 3, for
        // the search, notification, sync-search and user URIs in that order.
        ContentChangeObserver(lifecycle1, contentResolver1, uri1, EventPlugin(this, 0))
        val lifecycle2: Lifecycle = viewLifecycleOwner.lifecycle
        val contentResolver2: ContentResolver = requireActivity().getContentResolver()
        val uri2: Uri = ImmoContentProvider.notificationsUri
        ContentChangeObserver(lifecycle2, contentResolver2, uri2, EventPlugin(this, 1))
        val lifecycle3: Lifecycle = viewLifecycleOwner.lifecycle
        val contentResolver3: ContentResolver = requireActivity().getContentResolver()
        val uri3: Uri = ImmoContentProvider.syncSearchUri
        ContentChangeObserver(lifecycle3, contentResolver3, uri3, EventPlugin(this, 2))
        val lifecycle4: Lifecycle = viewLifecycleOwner.lifecycle
        val contentResolver4: ContentResolver = requireActivity().getContentResolver()
        val uri4: Uri = ImmoContentProvider.userUri
        ContentChangeObserver(lifecycle4, contentResolver4, uri4, EventPlugin(this, 3))
        val owner: LifecycleOwner = viewLifecycleOwner
        // Launched in the view's scope, so the collectors stop when the view is destroyed,
        // although repeatOnLifecycle follows the fragment's own lifecycle.
        owner.lifecycleScope.launch(block = LifecycleCollectorBlock(this))
    }

    public override fun onSearchSaved() {
        // Does nothing when no search is selected; otherwise it launches DeleteSearchJob in
        // viewModelScope with the selected id and position.
        val vm: SearchesViewModel = viewModel
        val savedData: SelectedSearch? = vm.selectedSearch.value
        if (savedData != null) {
            vm.viewModelScope.launch { DeleteSearchJob(vm, savedData.id, savedData.position)(this) }
        }
    }

    public override fun onSearchDeleted() {
        // Redraws the selected row if there is one; selectedItem is cleared in every case.
        val savedData: SelectedSearch? = viewModel.selectedSearch.value
        if (savedData != null) {
            searchesAdapter.notifyItemChanged(savedData.position)
        }
        viewModel.selectedItem.value = null
    }

    public companion object
}
