/*
 * When the map is ready, wraps the GoogleMap in a ComponentWrapper and passes it to the target's
 * onItemSelected. Variant 0 calls through the ItemSelectionListener interface. Any other variant
 * first casts the target to AdMapSectionView, so such instances must be built with that type or
 * the call throws ClassCastException.
 */
package app.map2;

import com.google.android.gms.maps.GoogleMap;
import app.map.ItemSelectionListener;

import app.map.search2.ComponentWrapper;

import app.utils2.MapReadyListener;


import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView;
import it.mivenia.android.mobileservices.maps.google.GoogleMapView;

public final class MapReadyCallback implements MapReadyListener {
    public final int variant;
    public final ItemSelectionListener target;

    /**
     * Takes the listener first and the variant second, the reverse of the field order.
     */
    public MapReadyCallback(ItemSelectionListener itemSelectionListener, int i) {
        this.variant = i;
        this.target = itemSelectionListener;
    }

    @Override
    public final void onMapReady(GoogleMap event) {
        ItemSelectionListener target = this.target;
        switch (this.variant) {
            case 0:
                target.onItemSelected(new ComponentWrapper(event));
                return;
            default:
                {
                    int i = GoogleMapView.$stable;
                    ComponentWrapper componentWrapper = new ComponentWrapper(event);
                    ((AdMapSectionView) target).onItemSelected(componentWrapper);
                    return;
                }
        }
    }
}
