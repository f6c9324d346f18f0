/*
 * Builds the state of the add-feature screen. The flow starts with two empty lists, and the
 * constructor then replaces that state with the data's surface model list and a feature list that
 * gets one new entry for the given text.
 */
package ad.surfaces;

import flows.CollectHelper;
import flows.MutableFlowState;
import flows.ReadOnlyFlow;

import it.mivenia.android.ad.detail.domain.model.Feature;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.EmptyList;

import lists.ListUtils;

import app.presentation.RouteViewModel;

public final class AddFeatureViewModel extends RouteViewModel {
    public final ReadOnlyFlow state;

    public AddFeatureViewModel(SurfaceData data, String text) {
        EmptyList emptyList = EmptyList.INSTANCE;
        MutableFlowState mutableState = CollectHelper.newState(new SurfaceUiState(emptyList, emptyList));
        this.state = new ReadOnlyFlow(mutableState);
        ArrayList features = ListUtils.toMutableList((Collection) data.surfaceTotal);
        // The new feature goes last in the list. Only its text slot is filled; it gets an empty
        // list and nulls for the rest.
        features.add(new Feature(emptyList, null, null, text, null));
        mutableState.updateState(null, new SurfaceUiState(data.surfaceModelList, features));
    }
}
