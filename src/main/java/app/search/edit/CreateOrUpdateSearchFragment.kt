/*
 * Runs a bottom-sheet dialog that edits a search. View clicks and switch toggles go to
 * EditSearchViewModel or to EditSearchActionHandler instances. While the view is at least started,
 * the view model's state, event, error, loading and navigation flows are collected back into the
 * views. Closing with a result stores an action code and a Search as a fragment result under
 * ACTION_CREATE_OR_UPDATE_REQUEST_KEY before dismissing. A drag callback is added to the sheet
 * behaviour in onViewCreated and removed in onDestroyView, and the companion's createDialog reads
 * the shape drawable that onViewCreated builds.
 */
package app.search.edit

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import app.search.DialogShowListener
import app.search.ui.MultiTextWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.mivenia.android.core.databinding.BottomSheetHeaderBinding
import it.mivenia.android.core.databinding.FragmentCreateOrUpdateSearchBinding
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.presentation.CardLayout
import it.mivenia.android.search.presentation.edit.EditSearchActiveSearchCardBodySection
import it.mivenia.android.search.presentation.edit.EditSearchAlertsCardBodySection
import kotlinx.coroutines.launch
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Bottom sheet used to create a new search or to update an existing one.
 */
class CreateOrUpdateSearchFragment : BottomSheetDialogFragment(R.layout.create_or_update_search) {
    /**
     * Usable only between onViewCreated and onDestroyView, because the delegate binds to the
     * fragment's view; every accessor below, including both card bodies, reads through it.
     */
    val binding: FragmentCreateOrUpdateSearchBinding by viewBinding(
        FragmentCreateOrUpdateSearchBinding::bind
    )
    private val bottomSheetHeaderBinding: BottomSheetHeaderBinding by viewBinding(
        BottomSheetHeaderBinding::bind
    )

    /**
     * The cast is unchecked and holds only if the active search card is a CardLayout with this
     * body type; the getter runs on each access, so it always reads the current view's card.
     */
    @Suppress("UNCHECKED_CAST")
    private val activeSearchBody: EditSearchActiveSearchCardBodySection
        get() = (binding.activeSearchCard as CardLayout<EditSearchActiveSearchCardBodySection, View>).getBody()

    @Suppress("UNCHECKED_CAST")
    private val alertsBody: EditSearchAlertsCardBodySection
        get() = (binding.alertsCard as CardLayout<EditSearchAlertsCardBodySection, View>).getBody()

    /**
     * Assigned in onViewCreated and read by createDialog; reading it before then throws, since it
     * is lateinit.
     */
    private lateinit var dialogHelper: MaterialShapeDrawable

    /** The views of the sheet, as its state collectors name them. */
    val viewBinding: FragmentCreateOrUpdateSearchBinding
        get() = binding

    /** Writes the typed name into the search being updated. */
    val searchNameInputWatcher = MultiTextWatcher(this, 6)

    /** The body of the alerts card. */
    @JvmName("alertsBodyOf")
    fun getAlertsBody(): EditSearchAlertsCardBodySection = alertsBody

    /** The body of the active search card. */
    @JvmName("activeSearchBodyOf")
    fun getActiveSearchBody(): EditSearchActiveSearchCardBodySection = activeSearchBody

    /**
     * Hands [action] and [search] to the screen below under [ACTION_CREATE_OR_UPDATE_REQUEST_KEY],
     * then closes the sheet; the search may be missing when nothing was saved.
     */
    fun sendResultAndDismiss(action: Int, search: Search?) {
        // The result is set before dismiss so the parent fragment manager holds it as the sheet
        // closes; a null search is stored as a null parcelable under the same key.
        parentFragmentManager.setFragmentResult(
            ACTION_CREATE_OR_UPDATE_REQUEST_KEY,
            Bundle().apply {
                putInt("action_selected_args", action)
                putParcelable("search_args", search)
            }
        )
        dismiss()
    }

    /**
     * Created lazily, so the first direct read is the onRefreshCounts call in onViewCreated; the
     * factory gets a handler bound to this fragment.
     */
    val viewModel: EditSearchViewModel by viewModels {
        ByActionSelectedArgs(EditSearchActionHandler(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(DialogShowListener(0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built once per view creation, so createDialog works with a drawable made from this
        // view's context.
        dialogHelper = MaterialShapeDrawable(ShapeAppearanceModel.builder(requireContext(), 0, 2132017667).build())

        (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(bottomSheetCallback)

        binding.searchInputLayout.setEndIconOnClickListener { viewModel.onSearchFieldUiClick() }
        initBottomSheetHeader()

        // Both create buttons send the same call; updateUi decides which is visible and
        // handleLoadingFlow disables both while loading.
        binding.createSearchCardButton.setOnClickListener { viewModel.onChangeTypeOfSearchClick() }

        binding.createSearchButton.setOnClickListener { viewModel.onChangeTypeOfSearchClick() }

        // **ALERTS CARD**
        alertsBody.setOnSwitchEmailClickListener { EditSearchActionHandler(this, 2)(it) }
        // Each switch gets a new handler whose second argument picks the action, and the
        // listener's argument is passed straight into it.
        alertsBody.setOnSwitchPushClickListener { EditSearchActionHandler(this, 3)(it) }
        alertsBody.setOnSwitchImmediateClickListener { EditSearchActionHandler(this, 4)(it) }
        alertsBody.setOnSwitchDailyClickListener { EditSearchActionHandler(this, 5)(it) }
        binding.alertsCard.setOnInfoClickListener { viewModel.onAlertsInfoClick() }

        // **ACTIVE SEARCH CARD**
        activeSearchBody.setOnSwitchActiveSearchClickListener { EditSearchActionHandler(this, 0)(it) }
        binding.activeSearchCard.setOnInfoClickListener { viewModel.onActiveSearchInfoClick() }

        // These run on every view creation, including after a configuration change, and before any
        // flow is collected.
        viewModel.onRefreshCounts()
        viewModel.saveGeoParams()

        viewLifecycleOwner.lifecycleScope.launch {
            // The five collectors are cancelled when the view lifecycle drops below STARTED and
            // are launched again on restart, so no view is updated while the sheet is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.observeUiStateFlow().collect { updateUi(it) } }
                launch { viewModel.observeUiEventFlow().collect { handleUiEventFlow(it) } }
                launch { viewModel.observeErrorFlow().collect { handleErrorFlow(it) } }
                launch { viewModel.observerLoadingFlow().collect { handleLoadingFlow(it) } }
                launch {
                    viewModel.observeNavigationFlow().collect {
                        it.navigate(this@CreateOrUpdateSearchFragment)
                    }
                }
            }
        }
    }

    /**
     * Each state is applied in full. The two create buttons take their visibility independently,
     * so both, one or neither may show.
     */
    private fun updateUi(uiState: EditSearchViewModel.UiState) {
        binding.searchEditText.setText(uiState.searchText)

        binding.createSearchCardButton.isVisible = uiState.showCreateSearchCardButton
        binding.createSearchButton.isVisible = uiState.showCreateSearchButton

        activeSearchBody.updateUi(uiState.activeSearchCard)

        alertsBody.updateUi(uiState.alertsCard)
    }

    private fun handleUiEventFlow(event: EditSearchViewModel.UiEvent) {
        // Both close events end the sheet, and CloseWithResult also posts the result; the
        // remaining events only show or hide suggestion text inside the matching card.
        when (event) {
            is EditSearchViewModel.UiEvent.CloseBottomSheet -> dismiss()
            is EditSearchViewModel.UiEvent.CloseWithResult ->
                dismissWithResultAction(event.action, event.search)
            is EditSearchViewModel.UiEvent.ShowActiveSearchInfoMessage ->
                activeSearchBody.showSuggestionText(event.text)
            is EditSearchViewModel.UiEvent.HideActiveSearchInfoMessage ->
                activeSearchBody.hideSuggestionViews()
            is EditSearchViewModel.UiEvent.ShowAlertsSuggestionText ->
                alertsBody.showSuggestionText(event.text)
            is EditSearchViewModel.UiEvent.HideAlertsSuggestionText ->
                alertsBody.hideSuggestionViews()
        }
    }

    private fun initBottomSheetHeader() {
        bottomSheetHeaderBinding.labelTextView.text = getString(2131951719)
        // The header icon closes the sheet without posting any result.
        bottomSheetHeaderBinding.iconImageView.setOnClickListener { dismiss() }
    }

    private fun handleErrorFlow(errorMessage: String?) {
        // Each emission replaces the error shown on the search field layout.
        binding.searchInputLayout.error = errorMessage
    }

    private fun handleLoadingFlow(isLoading: Boolean) {
        // While isLoading is true neither create button takes taps; a false value re-enables both.
        binding.createSearchButton.isEnabled = !isLoading
        binding.createSearchCardButton.isEnabled = !isLoading
    }

    /**
     * Writes the same two keys as sendResultAndDismiss, but here the search is never null.
     */
    private fun dismissWithResultAction(action: Int, search: Search) {
        parentFragmentManager.setFragmentResult(
            ACTION_CREATE_OR_UPDATE_REQUEST_KEY,
            Bundle().apply {
                putInt("action_selected_args", action)
                putParcelable("search_args", search)
            }
        )
        dismiss()
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the dragging state triggers the call, once per state change; settling,
            // expanded, collapsed or hidden states are ignored.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                viewModel.onSearchFieldTextChange()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // no-op
        }
    }

    /**
     * The callback is removed before super while the dialog still exists, so the behaviour keeps
     * no reference to it once the view is gone.
     */
    override fun onDestroyView() {
        (dialog as BottomSheetDialog).behavior.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    companion object {
        /**
         * Request key of the fragment result sent when the bottom sheet is closed.
         *
         * The result holds the 'action' as [Int] under the key "action_selected_args" and the
         * [Search] under the key "search_args".
         */
        const val ACTION_CREATE_OR_UPDATE_REQUEST_KEY = "9002"

        /**
         * Gives the expanded sheet [bottomSheet] of [fragment] the sheet's own shape, keeping the
         * colours, elevation and stroke of the background it replaces.
         */
        @JvmStatic
        fun createDialog(fragment: CreateOrUpdateSearchFragment, bottomSheet: View) {
            val shape = fragment.dialogHelper
            val current = bottomSheet.background as? MaterialShapeDrawable
            // Three cases are handled. If the background is a different MaterialShapeDrawable,
            // such as the sheet's default one, its fill, tint, elevation and stroke are copied
            // into the shape. If the background already is the shape, the copy is skipped so the
            // drawable is not copied onto itself. If the background is any other drawable, nothing
            // is copied and the shape keeps its own values.
            if (current != null && current !== shape) {
                // The elevation overlay is set up from the sheet's context before the elevation
                // value is copied in.
                shape.initializeElevationOverlay(bottomSheet.context)
                shape.fillColor = current.fillColor
                shape.setTintList(current.tintList)
                shape.elevation = current.elevation
                shape.strokeWidth = current.strokeWidth
                shape.strokeColor = current.strokeColor
            }
            // Runs in all three cases, so after this call the sheet's background is always the
            // fragment's shape.
            ViewCompat.setBackground(bottomSheet, shape)
        }
    }
}
