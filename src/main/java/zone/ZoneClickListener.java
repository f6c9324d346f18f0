/*
 * Click handler for SelectLocalityFragment buttons, in which action picks what a click does.
 * Action 0 confirms the selection: it puts the formatted zones onto the view model's location or
 * resets the location to its city. When a suggestion is loaded, it also saves a counted suggestion
 * in the view-model scope, then navigates with LocationSelectedState. Action 1 collapses or
 * expands the bottom sheet, and any other action hides it or sets its state; both choices depend
 * on whether this is a new search.
 */
package zone;

import app.main.events.CollapseBottomSheetEvent;
import app.main.events.ExpandBottomSheetEvent;
import app.main.events.HideBottomSheetEvent;
import app.main.events.LocationSelectedState;
import app.main.events.SetBottomSheetStateEvent;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import it.mivenia.android.geo.city.domain.model.City;
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion;
import it.mivenia.android.geo.locality.domain.model.Location;

import java.util.Collection;
import java.util.List;

import coroutines.CoroutineLauncher;
import app.logging.AppLogger;

public final class ZoneClickListener implements View.OnClickListener {
    /**
     * 0 confirms the selection, 1 collapses or expands the sheet, and any other value hides it or
     * sets its state.
     */
    public final int action;
    /**
     * The view model is fetched from this fragment again on every click, not cached here.
     */
    public final SelectLocalityFragment fragment;

    public ZoneClickListener(SelectLocalityFragment selectLocalityFragment, int action) {
        this.action = action;
        this.fragment = selectLocalityFragment;
    }

    @Override
    public final void onClick(View it) {
        SelectLocalityFragment this_setupButtonActions = this.fragment;
        switch (action) {
            case 0: {
                ZoneFragmentFactory companion = SelectLocalityFragment.companion;
                ZoneViewModel viewModel = this_setupButtonActions.getViewModel();
                Location location = null;
                // A non-empty group selection stores the zones formatted from groups and zones;
                // with no groups, resetToCity is called on the location instead.
                if (!(((Collection) viewModel.getSelectedGroups()).isEmpty())) {
                    location = viewModel.getLocation();
                    List selectedGroups = viewModel.getSelectedGroups();
                    List selectedZones = viewModel.getSelectedZones();
                    location.setZones(viewModel.getZoneSelectionHelper().formatSelectedZones(selectedGroups, selectedZones));
                } else {
                    location = viewModel.getLocation();
                    location.resetToCity();
                }
                // Without a loaded suggestion nothing is saved and only a debug line is logged;
                // navigation below still happens.
                if (viewModel.getSuggestion() == null) {
                    AppLogger.debug("ZoneViewModel", "Suggestion not been retrieved yet");
                } else {
                    LocalitySearchSuggestion suggestion = viewModel.getSuggestion();
                    City savedSuggestion = suggestion != null ? suggestion.getCity() : null;
                    Location currentLocation = viewModel.getLocation();
                    LocalitySearchSuggestion suggestion2 = viewModel.getSuggestion();
                    String localizedCityName = suggestion2 != null ? suggestion2.getLocalizedCityName() : null;
                    // This runs after the zone update above, so the counted suggestion is built
                    // from the location as just changed, together with the city and the localized
                    // city name.
                    LocalitySearchSuggestion suggestion3 = viewModel.localityRepository.suggestionWithCount(savedSuggestion, currentLocation, localizedCityName);
                    // Saving is launched as a coroutine in the view-model scope, so the navigate
                    // call below does not wait for it to finish.
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SaveSuggestionLambda(viewModel, suggestion3, null), 3);
                }
                // location is the same object changed in whichever branch ran above.
                viewModel.navigate(new LocationSelectedState(location));
                return;
            }
            case 1: {
                ZoneFragmentFactory companion2 = SelectLocalityFragment.companion;
                ZoneViewModel viewModel = this_setupButtonActions.getViewModel();
                // A new search collapses the sheet; otherwise it expands.
                viewModel.navigate(viewModel.args.isNewSearch ? CollapseBottomSheetEvent.INSTANCE : ExpandBottomSheetEvent.INSTANCE);
                return;
            }
            default: {
                ZoneFragmentFactory companion3 = SelectLocalityFragment.companion;
                ZoneViewModel viewModel = this_setupButtonActions.getViewModel();
                ZoneViewModelArgs args = viewModel.args;
                // A new search hides the sheet; otherwise the sheet state is set with true and the
                // from-edit-search flag.
                viewModel.navigate(args.isNewSearch ? HideBottomSheetEvent.INSTANCE : new SetBottomSheetStateEvent(true, args.isFromEditSearch));
                return;
            }
        }
    }
}
