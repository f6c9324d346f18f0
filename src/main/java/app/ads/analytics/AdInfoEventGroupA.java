/*
 * Empty subtype of AdInfoEvent that adds no methods and serves as a distinct type.
 */
package app.ads.analytics;

public interface AdInfoEventGroupA extends AdInfoEvent {
}
