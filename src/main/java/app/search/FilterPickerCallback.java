/*
 * Two-argument callback taking a Boolean and a Uri and returning Unit, bound to a searches list
 * fragment. The kind picks the reaction, and neither argument's value affects it. Kind 0 loads
 * initial data only when the current searches list is empty. Kind 2 resets the view model's auth,
 * loading and searches state. Kind 1 and every other kind call loadInitialDataIfEmpty directly.
 */
package app.search;

import android.net.Uri;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

public final class FilterPickerCallback implements Function2 {
    public final int kind;
    public final SearchesListFragment owner;

    public FilterPickerCallback(SearchesListFragment searchesListFragment, int i) {
        this.kind = i;
        this.owner = searchesListFragment;
    }

    public final Object invoke(Object obj, Object obj2) {
        SearchesListFragment searchesListFragment = this.owner;
        switch (this.kind) {
            // Touching the Boolean throws if the first argument is null or not a Boolean, so every
            // kind requires a non-null Boolean there.
            case 0:
                ((Boolean) obj).getClass();
                Uri uri = (Uri) obj2;
                SearchesListFragment.Companion.getClass();
                // The searches value is cast to List and queried, so it must be set to a non-null
                // list before kind 0 fires.
                if (((List) searchesListFragment.getViewModel().getSearches().getValue()).isEmpty()) {
                    searchesListFragment.loadInitialDataIfEmpty();
                }
                return Unit.INSTANCE;
            case 1:
                ((Boolean) obj).booleanValue();
                Uri uri2 = (Uri) obj2;
                SearchesListFragment.Companion.getClass();
                searchesListFragment.loadInitialDataIfEmpty();
                return Unit.INSTANCE;
            case 2:
                ((Boolean) obj).getClass();
                Uri uri3 = (Uri) obj2;
                SearchesListFragment.Companion.getClass();
                SearchesViewModel viewModel = searchesListFragment.getViewModel();
                // Auth state is refreshed from the repository first, then loading is raised, then
                // the list is replaced with an empty list.
                viewModel.getAuthState().setValue(viewModel.getSearchRepository().isAuthenticated());
                viewModel.getLoadingState().setValue(Boolean.TRUE);
                viewModel.getSearchesState().setValue(EmptyList.INSTANCE);
                return Unit.INSTANCE;
            // Same reaction as kind 1.
            default:
                ((Boolean) obj).booleanValue();
                Uri uri4 = (Uri) obj2;
                SearchesListFragment.Companion.getClass();
                searchesListFragment.loadInitialDataIfEmpty();
                return Unit.INSTANCE;
        }
    }
}
