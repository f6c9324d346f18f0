/*
 * Holds two callbacks for the zone screen: one fills an alert builder with a fixed error dialog,
 * and one turns each navigation UiEvent from the view model into an activity-level action. Those
 * actions are resetting fragments, popping back with a fragment result, finishing the activity, or
 * passing the chosen location to LocationSelectedCoordinator. Events of any other type match no
 * branch of the when and are ignored.
 */
package zone

import android.os.Bundle
import androidx.core.os.bundleOf
import coordinator.LocationSelectedCoordinator
import app.common.util.AlertDialogBuilder
import app.main.events.CollapseBottomSheetEvent
import app.main.events.ExpandBottomSheetEvent
import event.FinishEvent
import app.main.events.HideBottomSheetEvent
import app.main.events.LocationSelectedState
import app.main.events.SetBottomSheetStateEvent
import app.main.events.UiEvent
import it.mivenia.android.R
import app.locality.search.SearchModeFragment
import kotlinx.coroutines.flow.FlowCollector
import listeners.FragmentClickListener

// Lambda for error alert setup
class ZoneErrorDialogLambda(
    private val fragment: SelectZoneFragment
) : Function1<AlertDialogBuilder, Unit> {
    /**
     * The OK button's click goes to FragmentClickListener, which is given this fragment and the
     * code 10.
     */
    override fun invoke(builder: AlertDialogBuilder) {
        builder.setTitle(R.string.global_error)
        builder.setMessage(R.string.global_failed_request)
        builder.setCancelable(false)
        builder.setPositiveButton(android.R.string.ok, FragmentClickListener(fragment, 10))
    }
}

// Base event collector - routes events to correct handler
class ZoneEventCollector(
    private val fragment: SelectZoneFragment
) : FlowCollector<UiEvent> {
    override suspend fun emit(event: UiEvent) {
        val fragment = this.fragment

        when (event) {
            is SetBottomSheetStateEvent -> {
                // The cast happens only after the is-check, so an activity that is not a Navigator
                // ignores this event.
                if (fragment.activity is SearchModeFragment.Navigator) {
                    (fragment.activity as SearchModeFragment.Navigator).resetToFragment(event.replace, event.destination)
                }
            }

            is ExpandBottomSheetEvent -> {
                (fragment.activity as? SearchModeFragment.Navigator)?.popAllAndFinish()
            }

            is CollapseBottomSheetEvent -> {
                // Collapse and hide both post a POP_SCREEN_ACTION result to the activity's
                // fragment manager before triggering back, so a listener for that key receives it;
                // collapse sends an empty bundle, while hide sends CLEAR_INPUT_ACTION set to true.
                fragment.activity?.let { activity ->
                    activity.supportFragmentManager.setFragmentResult(
                        "POP_SCREEN_ACTION",
                        Bundle(0)
                    )
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }

            is HideBottomSheetEvent -> {
                fragment.activity?.let { activity ->
                    activity.supportFragmentManager.setFragmentResult(
                        "POP_SCREEN_ACTION",
                        bundleOf("CLEAR_INPUT_ACTION" to true)
                    )
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }

            is FinishEvent -> {
                // A detached fragment has a null activity, so nothing is finished.
                fragment.activity?.finish()
            }

            is LocationSelectedState -> {
                // These argument defaults match the ones ZoneFactoryLambda reads:
                // is_new_search_args falls back to true and the other two to false, while the
                // fourth flag is always false; requireContext throws if the fragment is detached.
                LocationSelectedCoordinator(
                    fragment.requireContext(),
                    fragment.arguments?.getBoolean("is_new_search_args", true) ?: true,
                    fragment.arguments?.getBoolean("is_from_edit_search", false) ?: false,
                    false,
                    fragment.arguments?.getBoolean("is_from_search_input", false) ?: false
                ).navigate(event.location)
            }
        }
    }
}
