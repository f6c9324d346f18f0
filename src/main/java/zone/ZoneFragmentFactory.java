/*
 * Creates a SelectLocalityFragment and stores its arguments in a Bundle under fixed string keys.
 * defaultsMask replaces chosen parameters with defaults: bit 2 drops the city suggestion, bit 8
 * forces urban-area search to false and bit 0x20 forces from-search-input to false. Location,
 * isNewSearch and isFromEditSearch are always taken as passed.
 */
package zone;

import android.os.Bundle;

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion;
import it.mivenia.android.geo.locality.domain.model.Location;

public final class ZoneFragmentFactory {
    public static SelectLocalityFragment newInstance(ZoneFragmentFactory zoneFragmentFactory, Location location, LocalitySearchSuggestion citySuggestion, boolean isNewSearch, boolean urlAreaSearch, boolean isFromEditSearch, boolean isFromSearchInput, int defaultsMask) {
        // For example, defaultsMask 10 (2 | 8) stores a null suggestion and a false urban-area
        // flag, but keeps the given isFromSearchInput.
        LocalitySearchSuggestion localitySearchSuggestion = (defaultsMask & 2) != 0 ? null : citySuggestion;
        boolean isUrbanAreaSearch = (defaultsMask & 8) != 0 ? false : urlAreaSearch;
        boolean fromSearchInput = (defaultsMask & 0x20) != 0 ? false : isFromSearchInput;
        // This only dereferences the factory, so a null factory throws NullPointerException before
        // any fragment is made.
        zoneFragmentFactory.getClass();
        SelectLocalityFragment fragment = new SelectLocalityFragment();
        Bundle bundle = new Bundle();
        // A null location is stored as null; otherwise the result of location.copy() is stored,
        // not the caller's object.
        bundle.putParcelable("location_args", location != null ? location.copy() : null);
        bundle.putParcelable("city_suggestion", localitySearchSuggestion);
        bundle.putBoolean("is_new_search_args", isNewSearch);
        bundle.putBoolean("urban_area_search", isUrbanAreaSearch);
        bundle.putBoolean("is_from_edit_search", isFromEditSearch);
        bundle.putBoolean("is_from_search_input", fromSearchInput);
        fragment.setArguments(bundle);
        return fragment;
    }
}
