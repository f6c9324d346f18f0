/*
 * Runs the locality search screen. Its arguments carry the administrative level, a top padding and
 * three search-origin flags, and they shape the hint, the container's top margin and a
 * FilterSource built in onCreate. The debounced text watcher and the input, toolbar and list
 * listeners send user actions to LocalitySearchViewModel. The fragment collects the view model's
 * state to fill the current-position layout. filterSource lives from onCreate to onDestroy, which
 * spans the view's life, so the watcher can reach it whenever text changes.
 */
package app.locality.search

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.account.SwitchLambda
import app.platform.FilterSource
import app.util.CollectionUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.button.MaterialButton
import it.mivenia.android.core.databinding.FragmentLocalitySearchBinding
import theme.toolbarIconColor
import it.mivenia.android.widget.SearchInputView
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LocalitySearchFragment : Fragment(R.layout.fragment_locality_search) {

    val binding by viewBinding(FragmentLocalitySearchBinding::bind)
    /**
     * The factory hands a SavedStateHandle to SwitchLambda(this, 11) and casts the result with
     * `as`, so any other type throws ClassCastException at first access.
     */
    val viewModel by viewModels<LocalitySearchViewModel> { viewModelFactory { initializer { SwitchLambda(this@LocalitySearchFragment, 11)(createSavedStateHandle()) as LocalitySearchViewModel } } }

    /**
     * The host that is handed the location picked in the search, when it takes one.
     */
    var locationSelectionListener: LoadingState? = null

    /**
     * The watcher reaches this only through safe calls. While it is null the comparison runs
     * against null, so any non-null text still goes to the view model.
     */
    private var filterSource: FilterSource? = null

    /**
     * The watcher is lazy, so setupSearchInput attaches one instance that keeps its state for the
     * fragment's life. The base watcher is given 250 ms as its delay.
     */
    val textWatcher by lazy {
        object : AfterTextChangedWatcher() {
            override val delayInMilliseconds: Long = 250L

            override fun afterTextChangedDelayed(s: String?) {
                // Text equal to the stored input is dropped, so a repeated callback with the same
                // text does not search again. The stored copy is trimmed and the raw text is
                // compared, so "Roma " is sent again after "Roma" was stored.
                if (s != filterSource?.input) {
                    filterSource?.input = s?.trim()
                    this@LocalitySearchFragment.viewModel.updateSearchedText(s.toString().trim())
                }
            }
        }
    }

    /**
     * Both margins are set in onViewCreated and stay 0 until then, so an earlier animateTopMargin
     * animates from 0 to 0.
     */
    private var paddedTopMargin = 0
    private var collapsedTopMargin = 0

    /**
     * The host activity receives picks only if it implements LoadingState. Otherwise the listener
     * keeps any value assigned from outside.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.let {
            if (it is LoadingState) {
                locationSelectionListener = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isFromClientSearch is fixed to false, and the other flags come from the arguments
        // through the getters below.
        filterSource = FilterSource(
            context = requireContext(),
            isNewSearch(),
            isFromEditSearch(),
            isFromClientSearch = false,
            isFromSearchInput()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        filterSource = null
    }

    /**
     * The margin animation starts before super.onPause, while the binding is still usable.
     */
    override fun onPause() {
        animateTopMargin()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left)
        binding.toolbar.setNavigationIconTint(requireContext().toolbarIconColor())
        binding.toolbar.setNavigationOnClickListener { viewModel.handleAction(SelectLocalityAction.OnBackSearch) }

        // A missing key and missing arguments both give 0. With a 16 px base margin and
        // padding_top 40, padded is 56 and collapsed is 16 + 40 / 2 = 36. The padded value is
        // applied now.
        val paddingTop = arguments?.getInt("padding_top", 0) ?: 0
        (binding.localitySearchContainer.layoutParams as? MarginLayoutParams)?.let {
            paddedTopMargin = it.topMargin + paddingTop
            collapsedTopMargin = it.topMargin + paddingTop / 2
            it.setMargins(it.leftMargin, paddedTopMargin, it.rightMargin, it.bottomMargin)
        }

        // The listener is registered on the activity's fragment manager with this fragment as
        // lifecycle owner, so a result posted under POP_BACK_STACK_KEY dismisses the search. The
        // bundle is ignored.
        activity?.supportFragmentManager?.setFragmentResultListener(
            POP_BACK_STACK_KEY,
            this
        ) { _, _ ->
            viewModel.handleAction(SelectLocalityAction.OnDismissSearch)
        }

        // Level 9 picks the district hint. Any other level, including null, picks the city hint.
        when (administrativeLevel) {
            9 -> setupSearchInput(R.string.label_search_by_district)
            else -> setupSearchInput(R.string.label_search_by_city)
        }

        // One listener of this screen takes the list's picks and swipes and hands them on to the
        // view model.
        val listListener = SearchClearResultListener(this)
        binding.layoutCurrentPosition.setOnLocalityClickListener(listListener)
        binding.layoutCurrentPosition.setOnCitySearchSwipedOffListenerListener(listListener)
        binding.localitySearchesView.setOnLocalityClickListener(listListener)
        binding.localitySearchesView.setOnCitySearchSwipedOffListenerListener(listListener)

        // The initial state is requested before the collectors below start.
        viewModel.loadInitialState()
        // Search state, results and routes are collected while the fragment is started.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleObserveLambda(this@LocalitySearchFragment)() }

        val btnCancel = binding.layoutSearchInput.btnCancel as MaterialButton
        btnCancel.setOnClickListener { viewModel.handleAction(SelectLocalityAction.OnDismissSearch) }

        // This collector runs while the view is at least CREATED, which is wider than the
        // started-only collection above. collectLatest drops an unfinished update when a newer
        // state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.localityStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collectLatest { state ->
                    binding.layoutCurrentPosition.setupLocalitySearchModel(state.currentCity)
                }
        }
    }

    /**
     * etSearch is cast to SearchInputView, and a different view type throws. Focus changes and
     * keyboard dismissal become view model actions.
     */
    private fun setupSearchInput(hint: Int) {
        (binding.layoutSearchInput.etSearch as SearchInputView).apply {
            addTextChangedListener(textWatcher)
            setHint(hint)
            setOnFocusChangeListener { _, hasFocus ->
                viewModel.handleAction(SelectLocalityAction.InputFocus(hasFocus))
            }
            this.setOnKeyboardDismissedListener {
                viewModel.handleAction(SelectLocalityAction.OnDismissSearch)
            }
            // The search key only hides the keyboard and consumes the event, because searching is
            // already driven by the text watcher. Other IME actions return false, so default
            // handling applies.
            this.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CollectionUtils.hideKeyboard(this)
                    true
                } else false
            }
        }
    }

    fun isFromSearchInput(): Boolean {
        return arguments?.getBoolean(FROM_SEARCH_INPUT, false) ?: false
    }

    fun isFromEditSearch(): Boolean {
        return arguments?.getBoolean(IS_FROM_EDIT_SEARCH, false) ?: false
    }

    /**
     * A missing key gives true, but missing arguments give false.
     */
    fun isNewSearch(): Boolean {
        return arguments?.getBoolean(IS_NEW_SEARCH, true) ?: false
    }

    private val administrativeLevel: Int?
        get() {
            // -1 is the "no level" marker and becomes null. newInstance always stores a level, so
            // null appears only when -1 is passed or the arguments are missing.
            return arguments?.getInt(ADMINISTRATIVE_LEVEL_ARG, -1)?.takeIf { it != -1 }
        }

    /** The administrative level that the search is limited to (9 for metro stations), null for any. */
    fun searchMode(): Int? = administrativeLevel

    /**
     * Hides the keyboard, then animates the container's top margin from collapsed to padded over
     * 150 ms with FabInterpolator. With the numbers above it goes 36 → 56.
     */
    internal fun animateTopMargin() {
        CollectionUtils.hideKeyboard(binding.layoutSearchInput.etSearch)

        val localitySearchContainer: LinearLayout = binding.localitySearchContainer
        val valueAnimator = ValueAnimator.ofInt(collapsedTopMargin, paddedTopMargin).apply {
            interpolator = FabInterpolator()
            addUpdateListener {
                (localitySearchContainer.layoutParams as? MarginLayoutParams)
                    ?.apply {
                        // The layout params are changed in place, and requestLayout is needed for
                        // the new margin to show.
                        setMargins(leftMargin, it.animatedValue as Int, rightMargin, bottomMargin)
                        localitySearchContainer.requestLayout()
                    }
            }
            duration = 150
        }

        valueAnimator.start()
    }

    companion object {

        /**
         * Any fragment posting this key on the activity's fragment manager dismisses the search.
         */
        const val POP_BACK_STACK_KEY = "POP_SCREEN_ACTION"

        private const val ADMINISTRATIVE_LEVEL_ARG = "administrative_level_args"
        private const val IS_NEW_SEARCH = "is_new_search_args"

        private const val FROM_SEARCH_INPUT = "is_from_search_input"
        private const val IS_FROM_EDIT_SEARCH = "is_from_edit_search"

        /**
         * [LocalityIntents.newLocalityFragment] as the locality screen's collector asks for it: [item]
         * is the location, [autoLoadLocations] makes it a new search, [flag] tells that it comes from
         * the edit of a search and [populateGoogle] that it comes from the search input.
         */
        fun newLocalityFragment(item: Location?, autoLoadLocations: Boolean, flag: Boolean, populateGoogle: Boolean) =
            LocalityIntents.newLocalityFragment(item, autoLoadLocations, flag, populateGoogle)

        /**
         * isNewSearch and isFromEditSearch default to true here. "padding_top" must match the key
         * read in onViewCreated.
         */
        fun newInstance(
            administrativeLevel: Int,
            paddingTop: Int,
            isNewSearch: Boolean = true,
            isFromEditSearch: Boolean = true,
            isFromSearchInput: Boolean = false
        ) = LocalitySearchFragment().apply {
            arguments = bundleOf(
                ADMINISTRATIVE_LEVEL_ARG to administrativeLevel,
                "padding_top" to paddingTop,
                IS_NEW_SEARCH to isNewSearch,
                FROM_SEARCH_INPUT to isFromSearchInput,
                IS_FROM_EDIT_SEARCH to isFromEditSearch
            )
        }
    }
}
