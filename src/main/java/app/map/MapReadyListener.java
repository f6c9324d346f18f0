/*
 * Callback handed the map, wrapped in a ComponentWrapper, through onMapReady.
 */
package app.map;

import app.map.search2.ComponentWrapper;

public interface MapReadyListener {
    void onMapReady(ComponentWrapper map);
}
