/*
 * Callback interface notified with a listing map view when it changes.
 */
package app.search.ui;

import it.mivenia.android.widget.ListingViewMap;

public interface MapListener {
    void onListingMapChanged(ListingViewMap listingViewMap);
}
