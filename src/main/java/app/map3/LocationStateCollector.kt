/*
 * Updates the fragment's UI from its view-model flows through one FlowCollector type. The branch
 * fixed at construction decides how emit casts each value and which part it changes: the confirm
 * button, distance bar, blocking dialog, loader, map shapes, navigation, selected position, error
 * snackbar or tabs. Dialog and snackbar handles are kept on the fragment in navigator and
 * mapConfig, so a later emission can reach them. A value of another type than its branch expects
 * fails the cast.
 */
package app.map3

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.CommonUtils
import app.location.search.LocalityItem
import app.location.search.UserLocation
import app.main.events.LocationSelectedEvent
import app.main.events.NetworkConnectionUiErrorMessage
import app.main.events.OpenFiltersEvent
import app.main.events.UiEvent
import app.search.DialogClickListener
import app.snackbar.SnackbarStyler
import screen.ScreenUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import homepage.DownloadViewModelHolder
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector shared by the fragment's state flows; [branch] selects which flow's values are handled.
 */
class LocationStateCollector(
    val fragment: DrawAroundPointFragment,
    val branch: Int
) :
    FlowCollector<Any?> {

    /**
     * collect calls this once for each value the flow emits, on the collecting coroutine.
     */
    override suspend fun emit(value: Any?) {
        // Branches 0 to 7 have their own cases, and any other number falls through to else.
        when (branch) {
            // Confirm button visibility
            0 -> {
                val state = value as ActionButtonsUiState?
                val buttonConfirm = fragment.binding.buttonGetDetail
                // Only EmptyStateUiState shows the button,
                // and null hides it.
                buttonConfirm.visibility = if (state is EmptyStateUiState) View.VISIBLE else View.GONE
            }

            // Distance bar mode and value
            1 -> {
                // The cast is non-nullable, so this flow must never emit null.
                val state = value as FilterBase
                val distanceBar = fragment.binding.rangeTime
                // Only AdDetailCompanion switches the bar to minutes. DistanceRadius keeps it in
                // distance mode.
                val inMinutes = state is AdDetailCompanion
                distanceBar.setDistanceInMinutes(inMinutes)
                // This when has no else, so it needs these two cases to cover every FilterBase
                // value.
                distanceBar.setRadiusOrDistance(
                    when (state) {
                        is AdDetailCompanion -> state.value
                        is DistanceRadius -> state.value
                    }
                )
            }

            // Blocking dialog shown or hidden
            2 -> {
                val state = value as ClickListener?
                if (state is AdDetailContract) {
                    val context = fragment.requireContext()
                    val dialog = MaterialAlertDialogBuilder(context)
                        .setTitle(fragment.getString(2131952100))
                        .setMessage(fragment.getString(2131952864))
                        .setCancelable(false)
                        .setPositiveButton(
                            android.R.string.ok,
                            DialogClickListener(fragment, 5)
                        )
                        .create()
                    // The dialog is kept in navigator so that a later state other than
                    // AdDetailContract can dismiss it. It cannot be cancelled, so it closes only
                    // through the button or such a state.
                    fragment.navigator?.dismiss()
                    fragment.navigator = dialog
                    dialog.show()
                } else {
                    // Any other value, null included, dismisses the dialog still held in
                    // navigator.
                    fragment.navigator?.dismiss()
                }
            }

            // Content loader placed below the host toolbar
            3 -> {
                val state = value as ContextRequiredEvent?
                val listener = fragment.listener
                // Stays null when the fragment has no listener, and is then passed through
                // CommonUtils.orZero.
                var toolbarOffset: Int? = null
                if (listener != null) {
                    // The casts require the listener to be a SearchLocationOnMapActivity whose
                    // binding is a DownloadViewModelHolder. Any other listener throws here.
                    val toolbar =
                        ((listener as SearchLocationOnMapActivity).binding as DownloadViewModelHolder).tsvToolbar
                    val toolbarHeight = toolbar.height
                    // as? yields null for params without margins, so no margin is added.
                    val params = toolbar.layoutParams as? ViewGroup.MarginLayoutParams
                    toolbarOffset = toolbarHeight + (params?.topMargin ?: 0)
                }
                val offset = CommonUtils.orZero(toolbarOffset)
                // For example, a 56 px toolbar with a 24 px top margin gives an offset of 80, so
                // the loader sits 48 dp, converted to pixels, plus 80 px below the top.
                val topMargin = ScreenUtils.dpToPx(48) + offset
                val layoutParams = fragment.binding.contentLoader.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).topMargin = topMargin
                val contentLoader = fragment.binding.contentLoader
                // Only DefaultKeys shows the loader, and null or any other state hides it. The
                // margin is set on every emission before this.
                contentLoader.visibility = if (state is DefaultKeys) View.VISIBLE else View.GONE
            }

            // Drawn shape on the map
            4 -> {
                val state = value as LoadType
                // Both drawn states pass their shape and cancel-marker position to showShape with
                // true. ErrorTypeState clears the overlays instead.
                when (state) {
                    is PolygonDrawnState -> fragment.showShape(state.polygon, state.cancelMarkerPosition, true)
                    is CircleDrawnState -> fragment.showShape(state.circle, state.cancelMarkerPosition, true)
                    is ErrorTypeState -> fragment.removeOverlays()
                }
            }

            // One-shot navigation events
            5 -> {
                val event = value as UiEvent?
                val activity = fragment.requireActivity()
                if (event is LocationSelectedEvent) {
                    // setResult runs before finish, so the caller gets the location under
                    // "location_args".
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("location_args", event.location))
                    activity.finish()
                } else if (event is OpenFiltersEvent) {
                    // This activity stays open behind the filters screen. Null or other events do
                    // nothing.
                    activity.startActivity(FiltersActivity.newIntent(activity, event.location, false))
                }
            }

            // Selected position
            6 -> {
                val location = value as UserLocation?
                if (location != null) {
                    // For a LocalityItem only showPosition runs. Any other location first clears
                    // overlays and is reported through onLocationSelected. A null location changes
                    // nothing.
                    if (location !is LocalityItem) {
                        fragment.removeOverlays()
                        fragment.onLocationSelected(location.position)
                    }
                    fragment.showPosition(location.position)
                }
            }

            // Error snackbar
            7 -> {
                val state = value as DrawState?
                if (state is ErrorState) {
                    val message = state.message
                    val view = fragment.requireView()
                    val anchor = fragment.binding.snackbarAnchor
                    // The anchor keeps the snackbar above
                    // snackbarAnchor.
                    val snackbar = Snackbar.make(view, message.text, Snackbar.LENGTH_LONG)
                    snackbar.setAnchorView(anchor)
                    val styler = SnackbarStyler(snackbar, snackbar.view)
                    if (message is NetworkConnectionUiErrorMessage) {
                        // Only network errors get an action button, which is handled by
                        // ActionClickListener branch 0.
                        styler.setAction(2131952719, ActionClickListener(fragment, 0))
                    }
                    styler.applyTheme(2)
                    val handler = styler
                    // Storing the styler in mapConfig keeps the snackbar reachable from the
                    // fragment after this emit returns.
                    fragment.mapConfig = handler
                    // show is called only when the snackbar is not already showing.
                    if (!handler.delegate.isShown) {
                        fragment.mapConfig?.delegate?.show()
                    }
                    // This runs only for ErrorState, after the snackbar has been set up.
                    fragment.drawViewModel.cancelEvent.value = AdScreenState
                }
            }

            // Travel time tabs
            else -> {
                // The cast is non-nullable. Each emission replaces the widget's items with the new
                // tabs.
                val state = value as TravelTimesTabsState
                fragment.binding.widgetRangeType.items = state.tabs
            }
        }
    }
}
