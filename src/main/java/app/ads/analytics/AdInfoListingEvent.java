/*
 * Empty subtype of AdEventListing; both light listing-viewed events in this package implement it.
 */
package app.ads.analytics;

public interface AdInfoListingEvent extends AdEventListing {

}
