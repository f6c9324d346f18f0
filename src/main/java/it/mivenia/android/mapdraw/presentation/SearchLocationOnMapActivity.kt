/*
 * Shows a map screen for drawing an area or placing a point, chosen from the parcelable params in
 * the intent, under a search bar that suggests addresses. Typed text goes to the view model's
 * autocomplete, and the view model's address flow fills the suggestion adapter. Picking a
 * suggestion writes its name into the bar, empties the list and passes the address to the view
 * model. The map fragment receives the params' location and camera position as its args.
 */
package it.mivenia.android.mapdraw.presentation

import app.location.search.SearchLocationAdapter as AddressAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.drawing.DrawOnMapFragment
import main.BaseBindingActivity
import databinding.ActivitySearchLocationOnMapBinding
import it.mivenia.android.R
import kotlinx.coroutines.launch
import it.mivenia.android.geo.locality.domain.model.Location.Type as DrawMode
import app.address.search.Extras as DrawModeParams
import app.address.search.Args as DrawOnMapArgs
import mapdraw.SearchLocationOnMapHost
import app.address.search.AddressSearchViewModel
import mapdraw.SearchLocationOnMapViewModelFactory
import permission.requestNetPermission
import app.map3.DrawAroundPointFragment as PointOnMapFragment

class SearchLocationOnMapActivity : BaseBindingActivity<ActivitySearchLocationOnMapBinding>(), SearchLocationOnMapHost {

    val viewModel: AddressSearchViewModel by viewModels {
        SearchLocationOnMapViewModelFactory(this)
    }

    internal lateinit var addressAdapter: AddressAdapter

    internal val viewModelInstance: AddressSearchViewModel
        get() = viewModel

    /**
     * Read again on every access. It throws IllegalArgumentException if the intent lacks the
     * "extra_draw_mode" extra, so the activity must be started with an intent built like
     * drawZoneIntent.
     */
    internal val searchParams
        get() = requireNotNull(
            IntentCompat.getParcelableExtra(intent, "extra_draw_mode", DrawModeParams::class.java)
        ) {
            "Required value was null."
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Asks for the network permission before super.onCreate, and only when the params carry a
        // location or a camera position to show.
        if (searchParams.location != null || searchParams.cameraPosition != null) {
            requestNetPermission()
        }

        super.onCreate(savedInstanceState)
    }

    override fun setupData(savedInstanceState: Bundle?) {
        this.enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )

        // Edge-to-edge drawing lets content run under both system bars, so the toolbar takes the
        // top and side insets and the map container takes the bottom one.
        ViewCompat.setOnApplyWindowInsetsListener(binding.tsvToolbar) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.flDrawerContainer) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = systemBars.bottom)
            insets
        }

        // On recreation the fragment manager brings back the earlier fragment, so adding another
        // one here would stack a duplicate.
        if (savedInstanceState == null) {
            val searchParams = searchParams

            val args = DrawOnMapArgs(searchParams.location, searchParams.cameraPosition)
            // AREA opens the drawing fragment and POINT opens the point fragment, while any other
            // type leaves the container empty.
            val fragment = when (searchParams.locationType) {
                DrawMode.AREA -> DrawOnMapFragment().apply {
                    arguments = bundleOf("key_args" to args)
                }

                DrawMode.POINT -> PointOnMapFragment().apply { arguments = bundleOf("key_args" to args) }
                else -> null
            }

            if (fragment != null) {
                supportFragmentManager.commit {
                    replace(R.id.fl_drawer_container, fragment)
                }
            }
        }

        // ---------------------------------------------------------------------------------------------------------
        // Set-up search suggestion adapter
        // ---------------------------------------------------------------------------------------------------------

        val suggestionAdapter = AddressAdapter { item ->
            binding.tsvToolbar.setText(item.name)

            // The addressAdapter field is read only when an item is clicked, after the assignment
            // below has run, so the lateinit is already set by then.
            addressAdapter.submitList(emptyList())

            viewModel.onTrackAutocompleteClick()
            viewModel.selectAddress(item)
        }

        addressAdapter = suggestionAdapter

        // ---------------------------------------------------------------------------------------------------------
        // SearchView Setup
        // ---------------------------------------------------------------------------------------------------------

        binding.tsvToolbar.apply {
            // Losing focus hides the suggestions but keeps the typed text.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    setSuggestions(emptyList())
                }
            }
            // The clear button resets the view model's locality as well as emptying the
            // suggestions.
            setOnButtonClearClickListener {
                viewModel.onTrackCloseSearchClick()
                viewModel.resetLocality()
                setSuggestions(emptyList())
            }
            setOnQueryTextChangeListener { text ->
                viewModel.searchAutocomplete(text.toString())
            }
            // Returning true marks search and go as handled, so the keyboard's default action does
            // not run for them. No search starts here, because results come only from text
            // changes.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                    true
                } else {
                    false
                }
            }
            setSuggestionAdapter(addressAdapter)
        }

        // ---------------------------------------------------------------------------------------------------------
        // VM Setup
        // ---------------------------------------------------------------------------------------------------------

        lifecycleScope.launch {
            // The collector runs in lifecycleScope, so it stops when the activity is destroyed,
            // and each emission replaces the whole suggestion list.
            viewModel.addressFlow.collect { addresses ->
                addressAdapter.submitList(addresses)
            }
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.tsvToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivitySearchLocationOnMapBinding =
        ActivitySearchLocationOnMapBinding.inflate(inflater)

    /**
     * The extra key used here must match the one that searchParams reads.
     */
    companion object {
        /** Opens the map to draw or place the search area in the [drawMode] given. */
        @JvmStatic
        fun drawZoneIntent(context: android.content.Context, drawMode: DrawModeParams): android.content.Intent =
            android.content.Intent(context, SearchLocationOnMapActivity::class.java).putExtra("extra_draw_mode", drawMode)
    }
}
