/*
 * A single click handler for SearchLocationOnMapActivity whose behaviour is fixed by an action
 * code. Code 0 clears the saved address query, and any other code closes the activity.
 */
package app.address.search;

import android.view.View;

import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity;

public final class SearchLocationClickListener implements View.OnClickListener {
    /**
     * Only 0 is distinguished; every other value takes the closing branch.
     */
    public final int action;
    public final SearchLocationOnMapActivity activity;

    public SearchLocationClickListener(SearchLocationOnMapActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchLocationOnMapActivity activity = this.activity;
        switch (this.action) {
            case 0:
                int i = SearchLocationOnMapActivity.$stable;
                // Clears the address query
                activity.getViewModel().getSavedStateHandle().set("key_address_query", "");
                break;
            default:
                int j = SearchLocationOnMapActivity.$stable;
                // Finishes the activity after any shared-element return transition has run,
                // instead of finishing at once.
                activity.supportFinishAfterTransition();
                break;
        }
    }
}
