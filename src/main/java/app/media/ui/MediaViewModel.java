package app.media.ui;

import app.ads.analytics.AdInfo;

import androidx.lifecycle.ViewModel;

import flows.CollectHelper;
import flows.MutableFlowState;
import flows.ReadOnlyFlow;

import java.util.ArrayList;

public final class MediaViewModel extends ViewModel {
    public final AdInfo adInfo;
    public final ArrayList items;
    public final EventRouter eventRouter;
    public final MutableFlowState mediaState;
    public final ReadOnlyFlow mediaUiState;
    public final MutableFlowState tabsState;
    public final ReadOnlyFlow tabsUiState;

    public MediaViewModel(AdInfo adInfo, ArrayList arrayList, int i, EventRouter eventRouter) {
        this.adInfo = adInfo;
        this.items = arrayList;
        this.eventRouter = eventRouter;
        // Media state starts with null positions and not finishing, so the finishing collector
        // does nothing until it is updated.
        MutableFlowState mediaMutableState = CollectHelper.newState(new MediaUiState(null, null, false));
        this.mediaState = mediaMutableState;
        this.mediaUiState = new ReadOnlyFlow(mediaMutableState);
        // Tab state is seeded from the constructor arguments, so the first tab emission opens at
        // position i with these items.
        MutableFlowState tabsMutableState = CollectHelper.newState(new TabsUiState(i, arrayList, adInfo));
        this.tabsState = tabsMutableState;
        this.tabsUiState = new ReadOnlyFlow(tabsMutableState);
    }

    /**
     * The state of the photo and floor plan galleries, as the media screen updates it.
     */
    public final MutableFlowState getPhotoState() {
        return mediaState;
    }
}
