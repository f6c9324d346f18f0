/*
 * Single-method callback with no arguments, notified through onCameraIdle.
 */
package app.map;

public interface CameraIdleListener {
    void onCameraIdle();
}
