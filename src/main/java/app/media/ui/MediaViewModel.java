/*
 * Holds the media screen's ad info, items and two state flows. The media state starts with no
 * gallery positions and not finishing. The tabs state starts from the given tab position, items
 * and ad info. Each flow keeps a mutable side for updates and a read-only wrapper for collectors
 * such as MediaEventCollector. The nested factory builds the model from the launching intent's
 * extras.
 */
package app.media.ui;

import app.ads.analytics.AdInfo;

import android.content.Intent;
import android.os.Parcelable;

import androidx.activity.ComponentActivity;
import androidx.core.content.IntentCompat;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import flows.CollectHelper;
import flows.MutableFlowState;
import flows.ReadOnlyFlow;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class MediaViewModel extends ViewModel {
    public final AdInfo adInfo;
    public final ArrayList items;
    public final EventRouter eventRouter;
    public final MutableFlowState<MediaUiState> mediaState;
    public final ReadOnlyFlow mediaUiState;
    public final MutableFlowState tabsState;
    public final ReadOnlyFlow tabsUiState;

    public MediaViewModel(AdInfo adInfo, ArrayList arrayList, int i, EventRouter eventRouter) {
        this.adInfo = adInfo;
        this.items = arrayList;
        this.eventRouter = eventRouter;
        // With isFinishing false at the start, a collector of this flow does not close the screen
        // until an update sets it.
        MutableFlowState<MediaUiState> mediaMutableState = CollectHelper.newState(new MediaUiState(null, null, false));
        this.mediaState = mediaMutableState;
        this.mediaUiState = new ReadOnlyFlow(mediaMutableState);
        // The tabs state is created once here, so the first tab shown is the position passed in.
        MutableFlowState tabsMutableState = CollectHelper.newState(new TabsUiState(i, arrayList, adInfo));
        this.tabsState = tabsMutableState;
        this.tabsUiState = new ReadOnlyFlow(tabsMutableState);
    }

    /**
     * The state of the photo and floor plan galleries, as the media screen updates it.
     */
    public final MutableFlowState<MediaUiState> getPhotoState() {
        // Unlike mediaUiState, this returns the mutable state, so callers can push new gallery
        // positions or the finishing flag.
        return mediaState;
    }

    /**
     * Builds the view model of the media screen [activity] from the intent that [intentProvider]
     * gives when the model is first needed: its "adInfo", "items" and "tab_position" extras, as
     * the media contract (AppActivityContract kind 19) puts them.
     */
    public static final class ActivityFactory extends AbstractSavedStateViewModelFactory {
        /**
         * The intent is requested only inside create, so it is read when the model is first built
         * and not when the factory is made.
         */
        private final Function0<Intent> intentProvider;

        public ActivityFactory(ComponentActivity activity, Function0<Intent> intentProvider) {
            super(activity, null);
            this.intentProvider = intentProvider;
        }

        @Override
        protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
            Intent intent = intentProvider.invoke();
            // getParcelableExtra returns null when the extra is absent, so adInfo may be null
            // here.
            AdInfo adInfo = IntentCompat.getParcelableExtra(intent, "adInfo", AdInfo.class);
            // A missing "items" extra likewise gives null, and that null is passed on as the
            // model's item list.
            ArrayList<Parcelable> items = IntentCompat.getParcelableArrayListExtra(intent, "items", Parcelable.class);
            // Without a "tab_position" extra the screen opens on position 0.
            int tabPosition = intent.getIntExtra("tab_position", 0);
            // cast throws ClassCastException if the requested class cannot hold a MediaViewModel.
            // Each model gets its own new EventRouter.
            return modelClass.cast(new MediaViewModel(adInfo, items, tabPosition, new EventRouter()));
        }
    }
}
