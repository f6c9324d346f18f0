/*
 * Click listener for a listing map view that does one of two things by kind. Kind 0 passes the map
 * to its save callback. Any other kind treats blacklistClickListener as a MapSearchState, resolves
 * a valid adapter position, fetches that listing from the state's controller, and invokes
 * onItemClick with the listing and its position.
 */
package app.search.ui;

import android.view.View;

import app.log.AppHelpers;
import app.mapsearch.MapSearchController;
import app.mapsearch.MapSearchState;

import it.mivenia.android.widget.ListingViewMap;

import app.ad.model.AdUiModel;

public final class MapClickListener implements View.OnClickListener {
    public final ListingViewMap map;
    public final int kind;

    public MapClickListener(ListingViewMap listingViewMap, int kind) {
        this.kind = kind;
        this.map = listingViewMap;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ListingViewMap listingViewMap = this.map;
                ViewClickCallback viewClickCallback = listingViewMap.saveClickListener;
                // A missing save callback makes the click a no-op.
                if (viewClickCallback != null) {
                    viewClickCallback.onViewClicked(listingViewMap);
                    return;
                }
                return;
            }
            default:
                // The stored object is cast to MapSearchState, so it must be one when set.
                ApplicationContext applicationContext = this.map.blacklistClickListener;
                if (applicationContext != null) {
                    MapSearchState mapSearchState = (MapSearchState) applicationContext;
                    Number adapterPosition = AppHelpers.getValidAdapterPosition(mapSearchState);
                    // A null position, meaning no valid adapter position, ends the click. So does
                    // a null listing at that position. In both cases onItemClick is never invoked.
                    if (adapterPosition != null) {
                        int position = adapterPosition.intValue();
                        MapSearchController mapSearchController = mapSearchState.controller;
                        AdUiModel listing = mapSearchController.getItemOrNull(position);
                        if (listing != null) {
                            mapSearchController.onItemClick.invoke(listing, Integer.valueOf(position));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
