package app.map;

import java.util.ArrayList;

/**
 * Mutable map state; animated defaults to true, numeric fields to zero.
 */
public final class MapViewState {
    public final ArrayList markers = new ArrayList();
    public final ArrayList clusters = new ArrayList();
    public float zoom;
    public int minZoom;
    public int maxZoom;
    public float tilt;
    public boolean animated = true;

    /*
     * Read as the outline of a zone (see mapmodel.MapPolyline): markers are its points, clusters
     * the points of its hole, zoom its stroke width, maxZoom its stroke colour, minZoom its fill
     * colour, tilt its layer and animated whether it is shown.
     */

    @SuppressWarnings("unchecked")
    public java.util.List<it.mivenia.android.mobileservices.maps.model.LatLng> getPoints() {
        return markers;
    }

    @SuppressWarnings("unchecked")
    public java.util.List<it.mivenia.android.mobileservices.maps.model.LatLng> getHoles() {
        return clusters;
    }

    public float getStrokeWidth() {
        return zoom;
    }

    public int getStrokeColor() {
        return maxZoom;
    }

    public int getFillColor() {
        return minZoom;
    }

    public float getZIndex() {
        return tilt;
    }

    public boolean getVisible() {
        return animated;
    }
}
