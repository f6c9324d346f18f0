/*
 * EntryPointEvent that also returns the ad info and its AdPosition reporting config.
 */
package app.ads.analytics;

import app.item.EntryPointEvent;

public interface AdInfoEvent extends EntryPointEvent {

    AdInfo getAdInfo();

    AdPosition getReportingConfig();
}
