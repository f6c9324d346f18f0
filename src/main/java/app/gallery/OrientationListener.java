package app.gallery;

public interface OrientationListener {
    /**
     * Receives the current orientation.
     */
    void onOrientationChanged(GalleryOrientation orientation);
}
