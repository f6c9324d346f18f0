/*
 * Predicate over map markers; accept returns true to keep a marker.
 */
package app.map;

import app.map2.MapMarker;

public interface ItemFilter {
    boolean accept(MapMarker mapMarker);
}
