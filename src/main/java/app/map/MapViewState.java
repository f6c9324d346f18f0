/*
 * Mutable map state where the marker and cluster lists start empty, and animated starts true.
 */
package app.map;

import java.util.ArrayList;

public final class MapViewState {
    public final ArrayList markers = new ArrayList();
    public final ArrayList clusters = new ArrayList();
    public float zoom;
    public int minZoom;
    public int maxZoom;
    public float tilt;
    public boolean animated = true;
}
