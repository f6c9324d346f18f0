/*
 * Reacts to bottom sheet slides and state changes for several screens, with an integer kind fixed
 * at construction choosing the type target is cast to. Kinds 0 to 3 act only in onStateChanged:
 * kind 0 cancels a dialog when the sheet hides, and kinds 1 to 3 hand the sheet view to a static
 * helper of their screen once it expands. Kind 4 drives a search results screen and any other kind
 * a locality picker; both also react to sliding, mostly by posting fragment results under fixed
 * keys. A kind that does not match the target's real type fails with ClassCastException on the
 * first callback.
 */
package app.sheet

import android.view.View
import app.savesearch.SaveSearchFragment
import app.search.CheckboxGroupBottomSheet
import app.search.edit.CreateOrUpdateSearchFragment
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.HomeBinding
import it.mivenia.android.MainActivity
import it.mivenia.android.flags.BottomSheetStatus
import search.results2.SearchResultsFragment
import zone.SelectLocalityFragment

/**
 * Bottom sheet callback whose reaction for [target] is selected by [kind].
 */
class BottomSheetListener(target: Any, kind: Int) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Cast according to kind in both callbacks; assigned in the init block at the end of the
     * class.
     */
    val target: Any
    val kind: Int

    private fun applyTranslation(view: View, offset: Float) {

    }

    private fun applyAlpha(view: View, offset: Float) {

    }

    private fun applyScale(view: View, offset: Float) {

    }

    private fun applyElevation(view: View, offset: Float) {

    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when (kind) {
            // Sliding has no effect for kinds 0 to 3.
            0, 1, 2, 3 -> {}
            4 -> outerOffset((target as SearchResultsFragment), bottomSheet, slideOffset)
            else -> {
                // Every kind above 4 lands here and in the final else of onStateChanged.
                target as SelectLocalityFragment
                // The list counts as open above 0.4: an offset of 0.5 sends -1, while 0.3 sends a
                // computed pixel offset.
                innerOffset((slideOffset > 0.4f), target)
                // Recomputed and posted on every slide event; if the fragment has no activity,
                // nothing is sent.
                val off = applyOffset(slideOffset, target)

                target.activity?.supportFragmentManager?.let {
                    it.setFragmentResult(
                        "MOVE_MAP_LOGO",
                        bundleOf("MOVE_MAP_LOGO_BUNDLE" to off),
                    )
                }
            }
        }
    }

    /**
     * Maps the offset linearly from peekHeight at 0 to containerHeight at 1: with peekHeight 200
     * and containerHeight 1000, an offset of 0.5 gives 0.5 * 800 + 200 = 600.
     */
    private fun applyOffset(slideOffset: Float, target: SelectLocalityFragment): Float {
        return target.bottomSheetBehaviour.run {
            val start = peekHeight.toFloat()
            val pivot = target.containerHeight - peekHeight
            slideOffset * pivot + start
        }
    }

    private fun innerOffset(open: Boolean, target: SelectLocalityFragment) {
        target.activity?.supportFragmentManager?.let {
            // -1 marks the open state; otherwise the value is 40 percent of the container height
            // minus the controls container's height, so a container of 1000 and controls of 120
            // give 400 - 120 = 280.
            val offset = if (open) -1 else {
                val top = (target.containerHeight * 0.4F).toInt()
                top - target.binding.controls.container.height
            }

            it.setFragmentResult("UPDATE_LIST_PARAMS", bundleOf("UPDATE_LIST_PARAMS_BUNDLE" to offset))
        }
    }

    /**
     * After the banner step, it always sends the child fragment manager the sheet's height minus
     * its top, plus the lazily computed padding, on every slide.
     */
    private fun outerOffset(
        fragment: SearchResultsFragment,
        bottomSheet: View,
        slideOffset: Float,
    ) {
        // Below half the slide, the banner is moved down by (1 - 2 * offset) of its height: offset
        // 0 moves it by a full banner height, 0.25 by half, and it reaches 0 at 0.5; at or above
        // 0.5 it keeps its last position.
        val PERCENTAGE_VALUE = 0.5F

        if (slideOffset < PERCENTAGE_VALUE) {
            fragment.hostListener?.let { listener ->
                val activity = listener as MainActivity
                val magnitude = slideOffset
                val bannerHeight = (activity.binding as HomeBinding).bannerView.height.toFloat()
                val bannerView = (activity.binding as HomeBinding).bannerView
                bannerView.translationY = (1F - magnitude * 2F) * bannerHeight
            }
        }

        (bottomSheet.height - bottomSheet.top + fragment.paddingLazy.value)
            .let { offset ->
                fragment.childFragmentManager.setFragmentResult(
                    "search_results_request_key",
                    bundleOf("bottom_sheet_offset_key" to offset),
                )
            }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (kind) {
            // Kind 0 cancels the dialog whenever the sheet reaches the hidden state.
            0 -> if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                (target as BottomSheetDialog).cancel()
            }
            1 -> {
                // Kinds 1 to 3 run their screen's helper on every expansion, not only the first.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    CheckboxGroupBottomSheet.customizeDialog(target as CheckboxGroupBottomSheet, bottomSheet)
                }
            }
            2 -> if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                SaveSearchFragment.customizeDialog(target as SaveSearchFragment, bottomSheet)
            }
            3 -> if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                CreateOrUpdateSearchFragment.createDialog(target as CreateOrUpdateSearchFragment, bottomSheet)
            }
            4 -> {
                target as SearchResultsFragment

                // Intermediate states such as dragging and settling only call f on the header and
                // keep touch interception on.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        target.binding.linearContainer.f(3)
                        // Collapsing scrolls the ad list back to its first item.
                        with(target.binding.block.adListView.binding.rCtnr) {
                            scrollToPosition(0)
                        }
                        target.sendBottomSheetState(newState)
                        target.listener?.onStatusChanged(0)
                        with(target.binding.block.srdBlockView) {
                            interceptTouchEnabled = true
                        }
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        target.binding.linearContainer.f(0)
                        target.binding.linearHeader.f(3)
                        target.sendBottomSheetState(newState)
                        target.listener?.onStatusChanged(1)
                        with(target.binding.block.srdBlockView) {
                            interceptTouchEnabled = true
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        target.binding.linearContainer.f(0)
                        target.binding.linearHeader.f(3)
                        target.binding.linearHeader.f(0)
                        target.sendBottomSheetState(newState)
                        target.listener?.onStatusChanged(1)
                        with(target.binding.block.srdBlockView) {
                            // Interception on the block view is turned off only while the sheet is
                            // fully expanded.
                            interceptTouchEnabled = false
                        }
                    }
                    else -> {
                        target.binding.linearHeader.f(1)
                        with(target.binding.block.srdBlockView) {
                            interceptTouchEnabled = true
                        }
                    }
                }
                // Only the three stable states map to a status; every other state leaves the flow
                // unchanged.
                val bottomSheetStatus: BottomSheetStatus? = when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> BottomSheetStatus.EXPANDED
                    BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetStatus.COLLAPSED
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> BottomSheetStatus.HALF
                    else -> null
                }
                if (bottomSheetStatus != null) {
                    // compareAndSet from null stores only the first stable state reached; while
                    // the flow holds a non-null value, later states are not stored.
                    target.viewModel.bottomSheetStatusFlow.compareAndSet(null, bottomSheetStatus)
                }
            }
            else -> {
                target as SelectLocalityFragment
                // Expanded shows the list and collapsed shows the map; any other state besides
                // half expanded is ignored.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        target.switchToList()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        target.switchToMap()
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        // The map is marked as not touched before switching to the hybrid view.
                        target.viewModel.setZoneState(isMapTouched = false)
                        target.switchToHybrid()
                    }
                }
            }
        }
    }

    /**
     * Both properties are vals declared without initializers, so they get their only assignment
     * here.
     */
    init {
        this.target = target
        this.kind = kind
    }
}
