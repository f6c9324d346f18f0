/*
 * Serves LocalitySearchFragment as its list and fragment-result listener. Swipe removals go to the
 * fragment's view model, and a fragment result can clear the search field before a
 * FragmentCallback is posted to that field.
 */
package app.locality.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.callback.FragmentCallback;
import app.search.ui.SearchInputResultListener;

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion;

public final class SearchClearResultListener implements SearchResultListener, SearchInputListener, FragmentResultListener, SearchInputResultListener {
    public final LocalitySearchFragment owner;

    public SearchClearResultListener(LocalitySearchFragment localitySearchFragment) {
        this.owner = localitySearchFragment;
    }

    /**
     * The fragment whose locality list this listener serves: {@link #owner}.
     */
    public final LocalitySearchFragment getFragment() {
        return this.owner;
    }

    /**
     * A locality of the list was swiped off: the view model removes it from the recent ones.
     */
    public final void removeLocation(int position, LocalitySearchSuggestion suggestion) {
        this.owner.getViewModel().handleAction(new SelectLocalityAction.OnCitySearchSwipedOff(suggestion));
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String str, Bundle bundle) {
        LocalitySearchFragment localitySearchFragment2 = this.owner;
        // getBoolean yields false when the key is missing, so only results that set it clear the
        // text; the bundle itself must be non-null.
        if (bundle.getBoolean("CLEAR_INPUT_ACTION")) {
            localitySearchFragment2.getBinding().layoutSearchInput.etSearch.setText(null);
        }
        // The callback is posted rather than run directly, so it executes on a later pass of the
        // view's message queue, after the text change above.
        localitySearchFragment2.getBinding().layoutSearchInput.etSearch.post(new FragmentCallback(localitySearchFragment2));
    }
}
