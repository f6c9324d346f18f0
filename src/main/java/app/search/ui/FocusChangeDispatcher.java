/*
 * Focus listener that routes focus changes to one of four targets, chosen by kind. The target
 * object is cast to the type that the kind expects, so a caller passing the wrong type for its
 * kind gets a ClassCastException at the first focus change.
 */
package app.search.ui;

import android.view.View;
import android.widget.RelativeLayout;

import app.locality.search.LocalityIntents;
import app.locality.search.LocalitySearchFragment;
import endicon.AlphaOwner;
import endicon.SearchInputController;
import it.mivenia.android.widget.ToolbarSearchView;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        Object toolbar = this.target;
        switch (this.kind) {
            case 0:
                ((ToolbarSearchView) toolbar).applyFocus(hasFocus);
                return;
            // Marks the search input root as selected to mirror its text field. Focus is read from
            // the field itself rather than from the hasFocus argument.
            case 1:
                LocalitySearchFragment.Companion localityIntents = LocalitySearchFragment.Companion;
                LocalitySearchFragment localitySearchFragment = (LocalitySearchFragment) toolbar;
                ((RelativeLayout) localitySearchFragment.getBinding().layoutSearchInput.rootView).setSelected(localitySearchFragment.getBinding().layoutSearchInput.etSearch.isFocused());
                return;
            // Icon visibility is recomputed from the controller's own state; hasFocus is not
            // passed in.
            case 2:
                SearchInputController searchInputController = (SearchInputController) toolbar;
                searchInputController.setIconVisible(searchInputController.shouldShowIcon());
                return;
            // The focus flag is stored before the icon state is refreshed, so the refresh sees the
            // new value.
            default:
                AlphaOwner geoProvider = (AlphaOwner) toolbar;
                geoProvider.hasFocus = hasFocus;
                geoProvider.refreshIconState();
                // Losing focus also unchecks the target and clears its pending toggle; gaining
                // focus leaves both as they were.
                if (!hasFocus) {
                    geoProvider.setChecked(false);
                    geoProvider.pendingToggle = false;
                }
        }
    }
}
