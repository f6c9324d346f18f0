package analytics;

import app.services.MobileServicesSettings;

/**
 * Singleton MobileServicesSettings implementation with no members of its own, shared through
 * INSTANCE.
 */
public final class DefaultSink implements MobileServicesSettings {
  public static final DefaultSink INSTANCE = new DefaultSink();
}
