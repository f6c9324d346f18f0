/*
 * Handles two navigation clicks on SearchModeFragment, picked by kind. Kind 0 records a locality
 * event and sends the view model a LocalityAction; any other kind behaves like a back press.
 */
package app.locality.search;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.locality.action.LocalityAction;
import app.main.events.LocalityEvent;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchModeFragment target;

    public NavigationClickListener(SearchModeFragment searchModeFragment, int i) {
        this.kind = i;
        this.target = searchModeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchModeFragment fragment = this.target;
        switch (this.kind) {
            case 0: {
                SearchModeViewModel viewModel = fragment.getViewModel();
                LocalityEvent event = LocalityEvent.INSTANCE;
                viewModel.getTracker().track(event);
                viewModel.onAction(new LocalityAction(true));
                return;
            }
            default: {
                FragmentActivity activity = fragment.getActivity();
                // getActivity is null once the fragment is detached, so a late click does nothing
                // instead of throwing.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
        }
    }
}
