/*
 * Shows the save-search form as a bottom sheet. It inflates the layout, wires clicks and switches
 * to the view model, and collects the view model's flows to update the info texts and the name
 * error. Both bindings come from BindingFactory instances handed to a_2.L. A sheet callback is
 * added in onViewCreated and removed in onDestroyView; while added, it restyles the sheet when it
 * expands and dismisses the fragment when the sheet is hidden. The companion's customizeDialog
 * applies the shape drawable that onViewCreated builds.
 */
package app.savesearch

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.util.savedStateViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.view.ViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import picker.AppActivityContract
import homepage.BottomSheetHeaderBinding
import homepage.FragmentSaveSearchBinding
import it.mivenia.android.search.presentation.CardLayout
import it.mivenia.android.search.presentation.edit.EditSearchActiveSearchCardBodySection
import it.mivenia.android.search.presentation.edit.EditSearchAlertsCardBodySection
import kotlinx.coroutines.launch

class SaveSearchFragment : BottomSheetDialogFragment() {

    /**
     * The factory lambda passes its argument to SaveSearchHandler kind 3 and casts the result. A
     * result of another type throws ClassCastException the first time viewModel is read.
     */
    internal val viewModel: SaveSearchViewModel by viewModels {
        savedStateViewModelFactory(this) { handle ->
            SaveSearchHandler(this, 3).invoke(handle) as SaveSearchViewModel
        }
    }

    /**
     * The unchecked casts narrow BindingFactory's (Any?) -> Any? to the types a_2.L takes. Because
     * generics are erased, a kind that builds the wrong binding fails only when the value is used,
     * not at this cast.
     */
    @Suppress("UNCHECKED_CAST")
    internal val binding: FragmentSaveSearchBinding by a_2.L(
        this,
        BindingFactory(2) as (Fragment) -> FragmentSaveSearchBinding,
        BindingFactory.NO_OP_FIRST as (FragmentSaveSearchBinding) -> Unit,
    )

    /**
     * Same pattern with kind 3, which binds the header from the same root view as the form.
     */
    @Suppress("UNCHECKED_CAST")
    private val bottomSheetHeaderBinding: BottomSheetHeaderBinding by a_2.L(
        this,
        BindingFactory(3) as (Fragment) -> BottomSheetHeaderBinding,
        BindingFactory.NO_OP_SECOND as (BottomSheetHeaderBinding) -> Unit,
    )

    /**
     * Null until onViewCreated builds it; customizeDialog does nothing while it is null.
     */
    private var sheetBackground: MaterialShapeDrawable? = null

    /**
     * Hands what the user types in the name input to the view model. The states collector
     * detaches it while it writes the name back into the input.
     */
    internal val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            viewModel.onSearchNameChanged(s.toString())
        }
    }

    /**
     * Only attached between onViewCreated and onDestroyView, so it never reacts while the fragment
     * has no view.
     */
    private val onCloseCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> customizeDialog(this@SaveSearchFragment, bottomSheet)
                // A sheet hidden by dragging dismisses the fragment just as the close button does.
                BottomSheetBehavior.STATE_HIDDEN -> dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    /**
     * The cast fixes the card's body type. With erased generics, a wrong body type only fails
     * where getBody's result is used.
     */
    @Suppress("UNCHECKED_CAST")
    internal val activeSearchCard: CardLayout<EditSearchActiveSearchCardBodySection, View>
        get() = binding.actvSearchCard as CardLayout<EditSearchActiveSearchCardBodySection, View>

    /**
     * Read from the binding on every access rather than kept, so it always follows the current
     * view.
     */
    @Suppress("UNCHECKED_CAST")
    internal val alertsSection: EditSearchAlertsCardBodySection
        get() = (binding.layoutAlertContainer as CardLayout<EditSearchAlertsCardBodySection, View>).getBody()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching. Both bindings are built later from requireView, so they must
        // not be read before this returns.
        return inflater.inflate(R.layout.fragment_save_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built on each view creation because it needs a context. customizeDialog later copies the
        // old background's colours onto it.
        sheetBackground = MaterialShapeDrawable(ShapeAppearanceModel.builder(requireContext(), 0, 2132017667)
            .build())
        // BottomSheetDialogFragment creates a BottomSheetDialog by default; if dialog were null or
        // another type, this cast would throw.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.addBottomSheetCallback(onCloseCallback)
        binding.apply {
            searchNameInput.setEndIconOnClickListener {
                viewModel.clearSearchName()
            }
            saveSearchBtn.setOnClickListener {
                viewModel.onSaveSearch()
            }
        }
        bottomSheetHeaderBinding.apply {
            titleText.setText(2131952757)
            closeButton.setOnClickListener {
                dismiss()
            }
        }
        // Each switch forwards its checked state to SaveSearchHandler with its own kind: email 4,
        // push 5, immediate 0, daily 1. The active-search switch below uses 2.
        alertsSection.apply {
            setOnSwitchEmailClickListener { isChecked -> SaveSearchHandler(this@SaveSearchFragment, 4).invoke(isChecked) }
            setOnSwitchPushClickListener { isChecked -> SaveSearchHandler(this@SaveSearchFragment, 5).invoke(isChecked) }
            setOnSwitchImmediateClickListener { isChecked -> SaveSearchHandler(this@SaveSearchFragment, 0).invoke(isChecked) }
            setOnSwitchDailyClickListener { isChecked -> SaveSearchHandler(this@SaveSearchFragment, 1).invoke(isChecked) }
        }
        binding.layoutAlertContainer.setOnInfoClickListener {
            viewModel.onAlertsInfoClicked()
        }
        activeSearchCard.getBody().setOnSwitchActiveSearchClickListener { isChecked ->
            SaveSearchHandler(this, 2).invoke(isChecked)
        }
        binding.actvSearchCard.setOnInfoClickListener {
            viewModel.onActiveSearchInfoClicked()
        }
        // Opens the sheet straight in the expanded state instead of its collapsed peek height.
        dialog?.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Runs on every view creation, so it runs again if the view is recreated while the
        // fragment lives.
        viewModel.init()
        // Launched in the view lifecycle scope, like the collectors below, so each is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { repeatOnStartedCoroutine() }
        // The info buttons of the cards show or hide their texts under the cards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.alertsInfoShown.collect { shown ->
                if (shown) {
                    alertsSection.showSuggestionText(getString(R.string.edit_search_alerts_info))
                } else {
                    alertsSection.hideSuggestionViews()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.activeSearchInfoShown.collect { shown ->
                if (shown) {
                    activeSearchCard.getBody().showSuggestionText(getString(R.string.edit_search_active_search_info))
                } else {
                    activeSearchCard.getBody().hideSuggestionViews()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the hasError flag reaches the view in this collector.
            viewModel.nameUiState.collect { state ->
                binding.searchNameInput.isErrorEnabled = state.hasError
            }
        }
    }

    /**
     * The callback is removed before the view goes, so no later sheet state change can call
     * dismiss or customizeDialog for a fragment without a view.
     */
    override fun onDestroyView() {
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.removeBottomSheetCallback(onCloseCallback)
        super.onDestroyView()
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started. Each result goes to onCampaignResult.
     */
    internal val activityResultLauncher = registerForActivityResult(
        AppActivityContract(17),
    ) { result ->
        viewModel.onCampaignResult(result)
    }

    companion object {
        /**
         * Gives the expanded sheet [bottomSheet] of [fragment] the sheet's own shaped background,
         * keeping the colours, elevation and stroke of the background it replaces.
         */
        @JvmStatic
        fun customizeDialog(fragment: SaveSearchFragment, bottomSheet: View) {
            // Nothing happens before onViewCreated has built the drawable.
            val shape = fragment.sheetBackground ?: return
            val current = bottomSheet.background as? MaterialShapeDrawable
            // Copies the styling only from another MaterialShapeDrawable. On a second expansion,
            // current is already shape itself, so only setBackground runs again.
            if (current != null && current !== shape) {
                shape.initializeElevationOverlay(bottomSheet.context)
                shape.fillColor = current.fillColor
                shape.setTintList(current.tintList)
                shape.elevation = current.elevation
                shape.strokeWidth = current.strokeWidth
                shape.strokeColor = current.strokeColor
            }
            ViewCompat.setBackground(bottomSheet, shape)
        }
    }
}
