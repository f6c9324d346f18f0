package geo.sync;

import app.helpers.BaseGeoManager;

/**
 * Singleton BaseGeoManager subclass that adds no members of its own, reached through INSTANCE.
 */
public final class ZalreTixHelper extends BaseGeoManager {
  public static final ZalreTixHelper INSTANCE = new ZalreTixHelper();
}
