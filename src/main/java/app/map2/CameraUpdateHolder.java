package app.map2;

import app.common2.CrashReportHandler;

/**
 * The handler is fixed at construction and stored as given.
 */
public final class CameraUpdateHolder {
    public final CrashReportHandler camera;

    public CameraUpdateHolder(CrashReportHandler cameraUpdate) {
        this.camera = cameraUpdate;
    }
}
