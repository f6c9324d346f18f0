/*
 * Holds a shared TrackingDelegate built from three nulls as EMPTY, plus a mutable static current
 * delegate.
 */
package defaults;

import app.tracking.TrackingDelegate;

public abstract class AdConstants {
    public static final TrackingDelegate EMPTY = new TrackingDelegate((Object) null, (Object) null, (Object) null);
    public static TrackingDelegate current;
}
