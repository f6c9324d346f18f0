package app.map;

/**
 * Callback for the map becoming ready to use.
 */
public interface MapReadyListener {
    void onMapReady();
}
